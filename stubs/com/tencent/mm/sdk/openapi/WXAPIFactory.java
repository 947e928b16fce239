package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.LaunchFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Stand-in for the WeChat SDK's factory. The WeChat app is not here: its requests and answers are
 * intents whose extras are in this stand-in's format, and a share is answered the way the app
 * answers, by starting the game's wxapi.WXEntryActivity with the response.
 */
public class WXAPIFactory {

    /**
     * appId and checkSignature are ignored here, while the SDK uses them to register the app and
     * check WeChat's signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null && id.length() > 0;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey("_mmsdk_type")) {
                    return false;
                }
                switch (extras.getInt("_mmsdk_type")) {
                case 1:
                    return deliver(new SendAuth.Resp(), extras, handler);
                case 2:
                    return deliver(new SendMessageToWX.Resp(), extras, handler);
                case 4:
                    return deliver(new ShowMessageFromWX.Req(), extras, handler);
                case 6:
                    return deliver(new LaunchFromWX.Req(), extras, handler);
                default:
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Other requests, such as a login SendAuth.Req, give false here, where the SDK
                // passes them to WeChat.
                if (!(req instanceof SendMessageToWX.Req)) {
                    return false;
                }
                SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                boolean valid = share.message != null && share.message.mediaObject instanceof WXWebpageObject
                        && ((WXWebpageObject) share.message.mediaObject).webpageUrl != null
                        && ((WXWebpageObject) share.message.mediaObject).webpageUrl.length() > 0;
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.transaction = share.transaction;
                // The SDK accepts other media objects and returns false when checkArgs fails; here
                // any share that is not a web page with a URL is still answered, with errCode -3.
                resp.errCode = valid ? 0 : -3;
                resp.errStr = valid ? "" : "分享内容无效";
                Bundle bundle = new Bundle();
                resp.toBundle(bundle);
                String packageName = context.getPackageName();
                context.startActivity(new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
                        .putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        };
    }

    private static boolean deliver(BaseReq req, Bundle extras, IWXAPIEventHandler handler) {
        req.fromBundle(extras);
        handler.onReq(req);
        return true;
    }

    private static boolean deliver(BaseResp resp, Bundle extras, IWXAPIEventHandler handler) {
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
