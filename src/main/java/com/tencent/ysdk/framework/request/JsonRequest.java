/*
 * Request with a fixed path and pre-encoded form params, whose answer is parsed into a JSONObject.
 */
package com.tencent.ysdk.framework.request;

import com.tencent.ysdk.libware.file.YSDKLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose answer is a JSON object; the listener gets null when there is none.
 */
public class JsonRequest extends HttpRequest
{
    private final String path;
    private final String params;

    public JsonRequest(String path, String params, ResponseListener listener)
    {
        super(listener);
        this.path = path;
        this.params = params;
    }

    @Override
    public String getPath()
    {
        return path;
    }

    @Override
    public String getParams()
    {
        return params;
    }

    @Override
    public Object parseResponse(String body)
    {
        // RequestManager passes null when the request failed or did not get a 200, and the
        // listener then receives null.
        if (body == null)
        {
            return null;
        }
        try
        {
            return new JSONObject(body);
        }
        catch (JSONException e)
        {
            // Malformed JSON is logged and also becomes null, so the listener cannot tell it apart
            // from a failed request.
            YSDKLogger.warn("bad answer from " + path + ": " + body);
            return null;
        }
    }
}
