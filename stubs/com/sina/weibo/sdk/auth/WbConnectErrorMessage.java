package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's authorisation error: its code and message.
 */
public class WbConnectErrorMessage {
    private final String errorCode;
    private final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
