/*
 * Parses the body once, in the constructor, into public fields: ret, msg and six optional config
 * parts. Each part is left null when its key is absent or is not an object. toString prints all of
 * them for logs.
 */
package com.tencent.ysdk.module.icon.impl.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The icon service's answer: ret 0 with the config parts, or another ret (-1 when it could not
 * be read).
 */
public class IconResponse
{
    public int ret = -1;
    public String msg = "";
    public JSONObject iconConfig;
    public JSONObject iconExtraConfig;
    public JSONObject menuConfig;
    public JSONObject switchConfig;
    public JSONObject popConfig;
    public JSONObject popExtraConfig;

    public IconResponse(String body)
    {
        // With a null body, ret stays -1 and every config part stays null.
        if (body == null)
        {
            msg = "no response";
            return;
        }
        try
        {
            // Parsing fails before ret is set, so a body that is not a JSON object keeps ret -1
            // and only msg changes.
            JSONObject json = new JSONObject(body);
            // A valid object without ret also gives -1.
            ret = json.optInt("ret", -1);
            msg = json.optString("msg");
            iconConfig = json.optJSONObject("icon");
            iconExtraConfig = json.optJSONObject("icon_extra");
            menuConfig = json.optJSONObject("menu");
            switchConfig = json.optJSONObject("switch");
            popConfig = json.optJSONObject("pop");
            popExtraConfig = json.optJSONObject("pop_extra");
        }
        catch (JSONException e)
        {
            msg = "bad response: " + body;
        }
    }

    @Override
    public String toString()
    {
        return "IconResponse [ret=" + ret + ", msg=" + msg + ", icon=" + iconConfig + ", iconExtra=" + iconExtraConfig
                + ", menu=" + menuConfig + ", switch=" + switchConfig + ", pop=" + popConfig + ", popExtra="
                + popExtraConfig + "]";
    }
}
