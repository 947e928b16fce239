/*
 * Posts a request's params to the configured base URL plus the request's path. It reads the body
 * only on a 200 answer. After success and after an IOException alike, it calls the request's
 * listener with parseResponse of that body. sendRequest blocks on the network, so
 * sendRequestOnWorkLooper exists to queue it on FrameworkContext's shared background looper
 * instead.
 */
package com.tencent.ysdk.framework.request;

import android.os.Handler;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.libware.file.YSDKLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends requests to the service address of ysdkconf.ini (YSDK_SERVER_URL), on the calling thread
 * or on the work looper, and hands the parsed answer to the request's listener.
 */
public class RequestManager
{
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance()
    {
        return instance;
    }

    public void sendRequestOnWorkLooper(final HttpRequest request)
    {
        // Each call makes a new Handler, but they all post to the one work thread, so queued
        // requests run one after another.
        new Handler(FrameworkContext.getInstance().getLooper(1)).post(new Runnable()
        {
            @Override
            public void run()
            {
                sendRequest(request);
            }
        });
    }

    public void sendRequest(HttpRequest request)
    {
        String body = null;
        try
        {
            URL url = new URL(Config.readConfig("YSDK_SERVER_URL", "http://127.0.0.1:8760") + request.getPath());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(request.getParams().getBytes("UTF-8"));
            out.close();
            // Any other status, even 201 or 204, leaves body null, just as an IOException does.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1)
                {
                    data.write(buffer, 0, len);
                }
                in.close();
                body = data.toString("UTF-8");
            }
            conn.disconnect();
        }
        catch (IOException e)
        {
            YSDKLogger.error("request " + request.getPath() + " failed: " + e);
        }
        request.getListener().onResponse(request.parseResponse(body));
    }
}
