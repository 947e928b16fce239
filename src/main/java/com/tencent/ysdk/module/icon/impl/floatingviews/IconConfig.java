package com.tencent.ysdk.module.icon.impl.floatingviews;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The icon's config as the service last sent it. Each part's fields are merged into one config
 * (version, icon_enabled, menu, pops) or one extra config (pos_x, pos_y, ...).
 */
public class IconConfig
{
    private static final IconConfig instance = new IconConfig();
    /**
     * Both objects are only ever added to. A new part's keys replace old values, and keys absent
     * from it stay.
     */
    private final JSONObject config = new JSONObject();
    private final JSONObject extraConfig = new JSONObject();

    public static IconConfig getInstance()
    {
        return instance;
    }

    /**
     * Static and synchronized, so merges into either object run one at a time.
     */
    private static synchronized void merge(JSONObject into, JSONObject part)
    {
        // A null part, such as one absent from the answer, changes nothing.
        if (part == null)
        {
            return;
        }
        try
        {
            for (Iterator<String> keys = part.keys(); keys.hasNext(); )
            {
                String key = keys.next();
                into.put(key, part.get(key));
            }
        }
        catch (JSONException e)
        {
            // A JSONException ends the merge part way through; keys copied before it stay.
            e.printStackTrace();
        }
    }

    public void setConfig(JSONObject part)
    {
        merge(config, part);
    }

    public void setExtraConfig(JSONObject part)
    {
        merge(extraConfig, part);
    }

    public int getConfigVersion()
    {
        // 0 until a version has been merged in.
        return config.optInt("version", 0);
    }

    public boolean isIconEnabled()
    {
        // Off unless the config turns it on.
        return config.optBoolean("icon_enabled", false);
    }

    /** Menu items, each with a title and a url. */
    public JSONArray getMenuItems()
    {
        JSONArray items = config.optJSONArray("menu");
        // Never null: with no menu in the config an empty array is returned.
        return items != null ? items : new JSONArray();
    }

    public int getExtraInt(String key, int defValue)
    {
        return extraConfig.optInt(key, defValue);
    }

    /** The pop of the config for that alert scene, or null. */
    public ForcePopInfo getForcePopInfo(int alertScene)
    {
        JSONArray pops = config.optJSONArray("pops");
        // The first pop with a matching scene wins. A pop without a scene counts as scene 0.
        for (int i = 0; pops != null && i < pops.length(); i++)
        {
            JSONObject pop = pops.optJSONObject(i);
            if (pop != null && pop.optInt("scene") == alertScene)
            {
                return new ForcePopInfo(pop.optInt("push_id"), pop.optString("title"), pop.optString("content"));
            }
        }
        return null;
    }
}
