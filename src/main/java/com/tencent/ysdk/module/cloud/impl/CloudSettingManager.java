/*
 * Holds one shared JSON object of cloud settings. It is replaced whole when a request for a scene,
 * sent on the work looper, comes back with ret 0. Readers such as getSoMd5 see the latest object
 * through the volatile field.
 */
package com.tencent.ysdk.module.cloud.impl;

import com.tencent.ysdk.framework.request.JsonRequest;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.framework.request.ResponseListener;
import com.tencent.ysdk.libware.file.YSDKLogger;

import org.json.JSONObject;

/**
 * Pulls the cloud settings of a scene from the service, on the work looper, and keeps them.
 */
public class CloudSettingManager
{
    private static final CloudSettingManager instance = new CloudSettingManager();
    /**
     * Starts empty, so reads fall back to their defaults before any answer arrives.
     */
    private volatile JSONObject settings = new JSONObject();

    public static CloudSettingManager getInstance()
    {
        return instance;
    }

    public void pullCloudSettings(final int scene)
    {
        RequestManager.getInstance().sendRequestOnWorkLooper(new JsonRequest("/ysdk/cloud", "scene=" + scene,
                new ResponseListener()
                {
                    @Override
                    public void onResponse(Object response)
                    {
                        JSONObject json = (JSONObject) response;
                        // A null answer, or a ret other than 0 (a missing ret counts as -1),
                        // leaves the previous settings in place.
                        if (json != null && json.optInt("ret", -1) == 0)
                        {
                            settings = json;
                        }
                        else
                        {
                            YSDKLogger.warn("no cloud settings for scene " + scene);
                        }
                    }
                }));
    }

    public String getSoMd5()
    {
        // Empty string until an accepted answer carries so_md5.
        return settings.optString("so_md5", "");
    }
}
