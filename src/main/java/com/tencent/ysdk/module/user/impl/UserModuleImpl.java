/*
 * Reads intents whose wx_callback extra marks a WeChat request or response. A request becomes a
 * WakeupRet handed to the game at once. A response with a code starts a sign-in call on the work
 * looper. Successful answers from login or refresh set loginRet and write the open id, tokens and
 * refresh token to private shared preferences. Failures and successes alike reach the listeners
 * through notifyLogin on the main looper; refreshLogin reuses the kept login and the stored
 * refresh token.
 */
package com.tencent.ysdk.module.user.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.JsonRequest;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.framework.request.ResponseListener;
import com.tencent.ysdk.libware.util.TextUtil;
import com.tencent.ysdk.module.YSDKModule;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The user module: turns WeChat's callbacks, forwarded to the launch activity, into a wakeup or
 * a login. A login code is exchanged with the sign-in service for tokens; the login is kept, its
 * last copy saved, and the game's UserListener and UserApi's inner listener are told.
 */
public class UserModuleImpl extends YSDKModule
{
    /**
     * Preference file for the last successful login: read by getLastLoginRet and refreshLogin,
     * wiped by clearUserState.
     */
    private static final String PREFS = "YSDK_USER_LOGIN";
    private UserListener userListener = null;
    private UserRelationListener relationListener = null;
    private boolean forceLogin = false;
    /**
     * The login held in memory. It is null until a sign-in answer succeeds and again after
     * clearUserState, while the saved copy can outlive a restart.
     */
    private UserLoginRet loginRet = null;
    /**
     * Created on the first getWXApi call and reused afterwards.
     */
    private IWXAPI wxApi = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UserModuleImpl()
    {
        moduleName = "user";
    }

    /**
     * Missing extras become empty strings, so a WakeupRet and error messages never hold null.
     */
    private static String extra(Intent intent, String name)
    {
        String value = intent.getStringExtra(name);
        return value == null ? "" : value;
    }

    public WakeupRet parseWakeup(Intent intent)
    {
        // A null intent, or one without wx_callback, matches neither branch and gives null.
        String callback = intent == null ? null : intent.getStringExtra("wx_callback");
        // A launch from WeChat: the game listener hears it synchronously on the caller's thread,
        // unlike login results, which are posted.
        if ("onReq".equals(callback))
        {
            WakeupRet wakeup = new WakeupRet();
            wakeup.platform = ePlatform.WX.val();
            wakeup.open_id = extra(intent, "wx_openId");
            wakeup.messageExt = extra(intent, "messageExt");
            wakeup.country = extra(intent, "country");
            wakeup.lang = extra(intent, "lang");
            wakeup.mediaTagName = extra(intent, "wx_mediaTagName");
            if (userListener != null)
            {
                userListener.OnWakeupNotify(wakeup);
            }
            return wakeup;
        }
        if ("onResp".equals(callback))
        {
            // A missing errCode reads as -1 and so counts as a failure; for example, errCode -2
            // with any code gives a failed login with flag -2.
            int errCode = intent.getIntExtra("wx_errCode", -1);
            if (errCode != 0 || TextUtil.isEmpty(intent.getStringExtra("wx_code")))
            {
                notifyLogin(failedLogin(errCode, extra(intent, "wx_errStr")));
            }
            else
            {
                // The login result arrives later through request's listener; this method still
                // returns null.
                request("/ysdk/wx/login", "code=" + encode(intent.getStringExtra("wx_code")));
            }
        }
        return null;
    }

    private static String encode(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ret 1 marks the failure, while flag carries WeChat's error code, or -1 for service and
     * refresh failures.
     */
    private static UserLoginRet failedLogin(int flag, String msg)
    {
        UserLoginRet ret = new UserLoginRet();
        ret.ret = 1;
        ret.flag = flag;
        ret.msg = msg;
        ret.platform = ePlatform.WX.val();
        return ret;
    }

    /** Asks the sign-in service on the work looper; a ret 0 answer becomes the kept login. */
    private void request(String path, String params)
    {
        final ResponseListener listener = new ResponseListener()
        {
            @Override
            public void onResponse(Object response)
            {
                JSONObject json = (JSONObject) response;
                // A null response or a ret other than 0 ends as a failed login with flag -1, and
                // the kept login and saved prefs stay as they were.
                if (json == null || json.optInt("ret", -1) != 0)
                {
                    notifyLogin(failedLogin(-1, json == null ? "service unavailable" : json.optString("msg")));
                    return;
                }
                UserLoginRet ret = new UserLoginRet();
                ret.ret = 0;
                ret.flag = 0;
                ret.platform = ePlatform.WX.val();
                ret.login_type = 1;
                ret.open_id = json.optString("open_id");
                ret.access_token = json.optString("access_token");
                ret.pay_token = json.optString("pay_token");
                // Set before notifying, so getLoginRet already returns the new login when the
                // listeners run.
                loginRet = ret;
                // The refresh token is saved only here, not in UserLoginRet. commit writes before
                // returning, so the prefs hold the login before the listeners are told.
                prefs().edit().putString("open_id", ret.open_id).putString("access_token", ret.access_token)
                        .putString("pay_token", ret.pay_token).putString("refresh_token", json.optString("refresh_token"))
                        .commit();
                notifyLogin(ret);
            }
        };
        RequestManager.getInstance().sendRequestOnWorkLooper(new JsonRequest(path, params, listener));
    }

    /** Tells the game's listener and the framework, on the main looper. */
    private void notifyLogin(final UserLoginRet ret)
    {
        // Posting moves both calls to the main thread, whatever thread the answer arrived on; the
        // game listener is called before UserApi records the login and tells its inner listener.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (userListener != null)
                {
                    userListener.OnLoginNotify(ret);
                }
                UserApi.getInstance().notifyInnerLogin(ret);
            }
        });
    }

    private SharedPreferences prefs()
    {
        // Reads the context on each call, so FrameworkContext must already hold one.
        return FrameworkContext.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setUserListener(UserListener listener)
    {
        userListener = listener;
    }

    public void setRelationListener(UserRelationListener listener)
    {
        relationListener = listener;
    }

    /** With force login on, a kept login is not renewed: the game must log in again. */
    public void setForceLogin(boolean force)
    {
        forceLogin = force;
    }

    public void clearUserState()
    {
        loginRet = null;
        // Clears every saved key along with the in-memory login, so getLastLoginRet then returns
        // the default empty login and refreshLogin reports "need login".
        prefs().edit().clear().commit();
    }

    public UserLoginRet getLoginRet()
    {
        // Never null: without a login it returns a fresh UserLoginRet with ret and flag -1.
        return loginRet != null ? loginRet : new UserLoginRet();
    }

    /** The last login saved on this device, also after a restart; empty when there is none. */
    public UserLoginRet getLastLoginRet()
    {
        UserLoginRet ret = new UserLoginRet();
        SharedPreferences prefs = prefs();
        // Only the presence of open_id decides. The saved login is rebuilt as a WeChat success
        // with login_type 1, the same shape request builds.
        if (prefs.contains("open_id"))
        {
            ret.ret = 0;
            ret.flag = 0;
            ret.platform = ePlatform.WX.val();
            ret.login_type = 1;
            ret.open_id = prefs.getString("open_id", "");
            ret.access_token = prefs.getString("access_token", "");
            ret.pay_token = prefs.getString("pay_token", "");
        }
        return ret;
    }

    public void refreshLogin()
    {
        // Without a kept login, or with force login on, no request is sent and a failed login with
        // flag -1 is posted.
        if (loginRet == null || forceLogin)
        {
            notifyLogin(failedLogin(-1, "need login"));
            return;
        }
        // A missing refresh token is sent as an empty value, and the answer goes through the same
        // listener as a first login.
        request("/ysdk/wx/refresh", "open_id=" + encode(loginRet.open_id) + "&refresh_token="
                + encode(prefs().getString("refresh_token", "")));
    }

    public void releaseUser()
    {
        // Drops the game's listeners; the kept login and the saved prefs remain.
        userListener = null;
        relationListener = null;
    }

    public Object getWXApi()
    {
        // Built once from FrameworkContext's WeChat app id and registered with that id; later
        // calls return the same object.
        if (wxApi == null)
        {
            String appId = FrameworkContext.getInstance().getWxAppId();
            wxApi = WXAPIFactory.createWXAPI(FrameworkContext.getInstance().getContext(), appId, true);
            wxApi.registerApp(appId);
        }
        return wxApi;
    }
}
