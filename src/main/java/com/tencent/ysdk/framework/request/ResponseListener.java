/*
 * Receives whatever the request's parseResponse returned, which can be null.
 */
package com.tencent.ysdk.framework.request;

public interface ResponseListener
{
    void onResponse(Object response);
}
