package com.ralrotia.otherlogin;

import android.os.Bundle;

/**
 * Result of a third-party login.
 */
public interface otherLoginCallback {
    void onSuccess(Bundle bundle);

    /**
     * Spelled onFailture, matching SQResultListener. Implementers must use this name.
     */
    void onFailture(int code, String msg);
}
