package com.tencent.ysdk.module.cloud.impl;

import android.os.Handler;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.framework.request.HttpRequest;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.framework.request.ResponseListener;
import com.tencent.ysdk.libware.file.YSDKLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls the cloud settings of a scene from the service, on the work looper, and keeps them.
 */
public class CloudSettingManager
{
    private static final CloudSettingManager instance = new CloudSettingManager();
    private volatile JSONObject settings = new JSONObject();

    public static CloudSettingManager getInstance()
    {
        return instance;
    }

    public void pullCloudSettings(final int scene)
    {
        final ResponseListener listener = new ResponseListener()
        {
            @Override
            public void onResponse(Object response)
            {
                if (response != null)
                {
                    settings = (JSONObject) response;
                }
            }
        };
        new Handler(FrameworkContext.getInstance().getLooper(1)).post(new Runnable()
        {
            @Override
            public void run()
            {
                RequestManager.getInstance().sendRequest(new HttpRequest(listener)
                {
                    @Override
                    public String getPath()
                    {
                        return "/ysdk/cloud";
                    }

                    @Override
                    public String getParams()
                    {
                        return "scene=" + scene;
                    }

                    @Override
                    public Object parseResponse(String body)
                    {
                        if (body == null)
                        {
                            return null;
                        }
                        try
                        {
                            JSONObject json = new JSONObject(body);
                            return json.optInt("ret", -1) == 0 ? json : null;
                        }
                        catch (JSONException e)
                        {
                            YSDKLogger.warn("bad cloud settings: " + body);
                            return null;
                        }
                    }
                });
            }
        });
    }

    public String getSoMd5()
    {
        return settings.optString("so_md5", "");
    }
}
