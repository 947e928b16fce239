package com.tencent.ysdk.framework.request;

/**
 * A request to the YSDK service: its path, its form parameters, and how its answer is parsed.
 */
public abstract class HttpRequest
{
    private final ResponseListener listener;

    protected HttpRequest(ResponseListener listener)
    {
        this.listener = listener;
    }

    public abstract String getPath();

    public abstract String getParams();

    /** The response object for the body, or for null when the service could not be reached. */
    public abstract Object parseResponse(String body);

    /**
     * Package-private. RequestManager reads it to deliver the parsed answer.
     */
    ResponseListener getListener()
    {
        return listener;
    }
}
