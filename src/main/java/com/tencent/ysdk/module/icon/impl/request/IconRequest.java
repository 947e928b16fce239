/*
 * An HttpRequest for the icon path. Its query carries the platform value, the open id, the token
 * and the config version already held. The response body is turned into an IconResponse for the
 * listener.
 */
package com.tencent.ysdk.module.icon.impl.request;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.HttpRequest;
import com.tencent.ysdk.framework.request.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks the service for the icon's config parts, telling it the version already held.
 */
public class IconRequest extends HttpRequest
{
    private final ePlatform platform;
    private final String openId;
    private final String token;
    private final int configVersion;

    public IconRequest(ePlatform platform, String openId, String token, int configVersion, ResponseListener listener)
    {
        super(listener);
        this.platform = platform;
        this.openId = openId;
        this.token = token;
        this.configVersion = configVersion;
    }

    @Override
    public String getPath()
    {
        return "/ysdk/icon";
    }

    @Override
    public String getParams()
    {
        try
        {
            // The open id and token are URL-encoded, so a space becomes "+"; String.valueOf turns
            // a null into the text "null" instead of failing.
            return "platform=" + platform.val() + "&openid=" + URLEncoder.encode(String.valueOf(openId), "UTF-8")
                    + "&token=" + URLEncoder.encode(String.valueOf(token), "UTF-8") + "&version=" + configVersion;
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every Java platform must support, so this is not expected; the
            // exception is rethrown unchecked to fit the override's signature.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object parseResponse(String body)
    {
        // A null body gives a response with ret -1.
        return new IconResponse(body);
    }
}
