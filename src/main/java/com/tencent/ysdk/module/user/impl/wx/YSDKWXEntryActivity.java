/*
 * Handles WX SDK callbacks in an activity and passes them on to the app's launch activity as
 * intent extras, or, when started with a "shareUrl" extra, hosts a share screen through ShareUtil.
 * On the callback path, onCreate and onNewIntent log the extras, copy platformId, message ext and
 * card list into fields, and initEntry builds an IWXAPI from WX_APP_ID in the ysdkconf.ini asset
 * and hands it the current intent, which leads to onReq or onResp. Those methods start the launch
 * activity with NEW_TASK and SINGLE_TOP, adding the saved fields to the extras. The isSQWXShare
 * flag steers each call between the two paths.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.utils.ShareUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.LaunchFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.ysdk.libware.file.YSDKLogger;
import com.tencent.ysdk.libware.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class YSDKWXEntryActivity
  extends Activity
  implements IWXAPIEventHandler
{
  /**
   * Filled by readPlatformInfo from the current intent's extras and passed on in the outgoing
   * intents; a field is null when its key is absent.
   */
  private String platformId;
  private String messageExt;
  private String cardList;
  private Bundle shareBundle;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    YSDKLogger.info("YSDK_USER_WX", "YSDKWXEntryActivity onCreate");
    super.onCreate(savedInstanceState);
    // Must be requested before any setContentView call.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
	// Passed as both value and mask so only that flag changes.
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    System.out.println("COME TO YSDK");
    try {
		// A "shareUrl" extra selects the share path; any other intent, including one with no
		// extras, is treated as a WX callback.
		shareBundle = getIntent().getExtras();
		if(shareBundle!=null&&shareBundle.containsKey("shareUrl")){
			//分享入口
			BelvaZoCore.sendLog("ysdk-comeTo-sqshare");
			// Set before the share view is built so that onNewIntent and onReq skip callback
			// handling while the share is running.
			isSQWXShare = true;
			View shareView = ShareUtil.onCreate(this,shareBundle);
			
			setContentView(shareView);
			// Lets onWindowFocusChanged pass on only the first focus gain after the share view is
			// shown.
			isCreate = true;
		}else{
			//是ysdk微信
			logIntentExtras(getIntent());
			readPlatformInfo(getIntent());
			initEntry();
		}
	} catch (Exception e) {
		// Any exception in either path is only printed, and the activity stays open with whatever
		// was set up so far.
		e.printStackTrace();
	}
  }
  
  
	/**
	 * True from the moment the share view is set until the first focus gain; the callback path
	 * never sets it.
	 */
	private boolean isCreate = false;
	
	/**
	 * Set on share entry and cleared only by onResp for a response that is not a login.
	 */
	private  boolean  isSQWXShare = false;
  @Override
public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	// Later focus gains do nothing, because isCreate is cleared on the first one passed to
	// ShareUtil.
	if(hasFocus&&isCreate){
		if(isSQWXShare){
			BelvaZoCore.sendLog("ysdk-come-windowfocus");
			isCreate = false;
			ShareUtil.onWindowFocusChanged(this);
		}
		
	}
}
  @Override
  protected void onNewIntent(Intent intent)
  {
    YSDKLogger.info("YSDK_USER_WX", "YSDKWXEntryActivity onNewIntent");
    super.onNewIntent(intent);
    // readPlatformInfo and initEntry both read getIntent(), so setIntent must run first or they
    // would still see the intent that created the activity.
    setIntent(intent);
    // While a share is active the new intent is not parsed as a WeChat callback.
    if(!isSQWXShare){
    //不是分享
    logIntentExtras(getIntent());
    readPlatformInfo(intent);
    initEntry();
    }
  }
  
  
  /**
   * For logging only: dumps every extra, or notes a null intent or null extras; when extras are
   * null it returns before the end marker is logged.
   */
  private void logIntentExtras(Intent intent)
  {
    YSDKLogger.info("YSDK_USER_WX", "TestPlatform");
    if (intent == null) {
      YSDKLogger.info("YSDK_USER_WX", "wx intent is NULL");
    } else {
      try {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
          YSDKLogger.info("YSDK_USER_WX", "wx getExtras is NULL");
          return;
        }
        YSDKLogger.dumpBundle("YSDK_USER_WX", bundle);
      } catch (Exception e) {
        e.printStackTrace();
      }
      YSDKLogger.info("YSDK_USER_WX", "intent content end");
    }
  }
  
  /**
   * Each call overwrites all three fields, so a key missing from a newer intent resets its field
   * to null. When the intent or its extras are null, the fields keep their earlier values.
   */
  private void readPlatformInfo(Intent intent)
  {
    YSDKLogger.info("YSDK_USER_WX", "setPlatformInfo");
    try
    {
      if ((intent == null) || (intent.getExtras() == null))
      {
        YSDKLogger.info("YSDK_USER_WX", "setPlatformInfo intent or intent.getExtras is null");
      }
      else
      {
        Bundle bundle = getIntent().getExtras();
        platformId = bundle.getString("platformId");
        messageExt = bundle.getString("_wxobject_message_ext");
        cardList = bundle.getString("_wxapi_add_card_to_wx_card_list");
      }
    }
    catch (Exception e)
    {
      YSDKLogger.error("YSDK_USER_WX", e.getClass().getName());
      e.printStackTrace();
    }
  }
  

  /**
   * Loads a Properties file from the assets. It returns the trimmed value when the key is present
   * and non-empty, and "" when the key is missing or empty or an IOException occurs. defVal comes
   * back only when context is null or some other Throwable is thrown.
   */
  private static String readConfigFromFile(Context context, String name, String key, String defVal)
  {
    String val = defVal;
    if (context == null)
    {
      YSDKLogger.error("YSDK_USER_WX", "readConfigFromFile context is null");
    }
    else
    {
      InputStream is = null;
      try{
        is = context.getResources().getAssets().open(name);
        Properties props = new Properties();
        props.load(is);
        val = props.getProperty(key, "");
        if ((val == null) || (val.length() == 0))
        {
          YSDKLogger.info("YSDK_USER_WX", "no key: " + key);
          val = "";
        }
        else
        {
          val = val.trim();
        }
      }catch (IOException e){
        e.printStackTrace();
        val = "";
      }catch (Throwable t){
        // any other failure keeps the default value
      }finally{
        // Runs on every path once the asset is open; an error on close is printed, not thrown.
        if (is != null)
          try{
            is.close();
          }catch (Exception e){
            e.printStackTrace();
          }
      }
    }
    return val;
  }
  
  /**
   * Runs for every callback intent and builds and registers a new API object each time. A missing
   * WX_APP_ID gives an app id of "".
   */
  private void initEntry()
  {
    YSDKLogger.info("YSDK_USER_WX", "initEntry");
    String appId = readConfigFromFile(this, "ysdkconf.ini", "WX_APP_ID", "");
    IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
    api.registerApp(appId);
    try{
      // Passing this activity as the handler sends the parsed request or response to onReq or
      // onResp.
      api.handleIntent(getIntent(), this);
    }
    catch (Exception e)
    {
      YSDKLogger.error("YSDK_USER_WX", e.getClass().getName());
      e.printStackTrace();
    }
  }
  
  @Override
  public void onReq(BaseReq baseReq)
  {
	  // While a share is active a request is ignored and nothing is started.
	  if(!isSQWXShare){
    YSDKLogger.info("YSDK_USER_WX", "onReq");
    if (baseReq.openId == null) {
      YSDKLogger.info("YSDK_USER_WX", "OpenID Null");
    } else if ("".equals(baseReq.openId)) {
      YSDKLogger.info("YSDK_USER_WX", "OpenID is empty");
    } else {
      YSDKLogger.info("YSDK_USER_WX", "OpenID : " + baseReq.openId);
    }
    // Set to "" after the log lines so the wx_openId extra is never null.
    if (baseReq.openId == null) {
      baseReq.openId = "";
    }
    PackageManager pm = getPackageManager();
    String packageName = getPackageName();
    // Targets the app's own launcher activity.
    Intent appStart = pm.getLaunchIntentForPackage(packageName);
    // With SINGLE_TOP a running launch activity receives the data through onNewIntent.
    appStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    appStart.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // The "wx_callback" extra tells the receiver which callback filled the extras: "onReq" here,
    // "onResp" in onResp.
    appStart.putExtra("wx_callback", "onReq");
    YSDKLogger.info("YSDK_USER_WX", "onReq" + messageExt);
    // Only these two request types add the media tag, messageExt, country and lang; other requests
    // carry just the common extras added after the branch.
    if ((baseReq instanceof LaunchFromWX.Req))
    {
      YSDKLogger.info("YSDK_USER_WX", "LaunchFromWX.Req");
      // Launch requests get this fixed tag, while ShowMessageFromWX requests use the message's
      // extInfo as the tag.
      appStart.putExtra("wx_mediaTagName", "wgWXGameRecommend");
      LaunchFromWX.Req req = (LaunchFromWX.Req)baseReq;
      appStart.putExtra("messageExt", req.messageExt);
      appStart.putExtra("country", req.country);
      appStart.putExtra("lang", req.lang);
    }
    else if ((baseReq instanceof ShowMessageFromWX.Req))
    {
      YSDKLogger.info("YSDK_USER_WX", "ShowMessageFromWX.Req");
      ShowMessageFromWX.Req req = (ShowMessageFromWX.Req)baseReq;
      // Precondition: the message's media object must be a WXAppExtendObject, or the cast throws
      // ClassCastException.
      WXAppExtendObject extend = (WXAppExtendObject)req.message.mediaObject;
      String extInfo = extend.extInfo;
      appStart.putExtra("wx_mediaTagName", extInfo);
      WXMediaMessage mediaMsg = req.message;
      appStart.putExtra("country", req.country);
      appStart.putExtra("lang", req.lang);
      
      YSDKLogger.info("YSDK_USER_WX", "mediaMsg.messageExt" + mediaMsg.messageExt);
      // The message's own messageExt wins; when it is empty, the value read from the intent extras
      // by readPlatformInfo is sent instead.
      if (TextUtil.isEmpty(mediaMsg.messageExt)) {
        appStart.putExtra("messageExt", messageExt);
      } else
        appStart.putExtra("messageExt", mediaMsg.messageExt);
    }
    appStart.putExtra("wx_transaction", baseReq.transaction);
    appStart.putExtra("wx_openId", baseReq.openId);
    appStart.putExtra("platformId", platformId);
    YSDKLogger.info("YSDK_USER_WX", "打印最终给ysdk 的intent ---- s\n");
    YSDKLogger.dumpIntent(appStart);
    YSDKLogger.info("YSDK_USER_WX", "打印最终给ysdk 的intent ---- e\n");
    // Unlike onResp, this method does not finish the activity after starting the launch activity.
    startActivity(appStart);
	  }
  }
  /**
   * A response that is not a login ends share mode and passes its error code to ShareUtil. A login
   * response is passed on to the launch activity, and this activity then finishes.
   */
  @Override
  public void onResp(BaseResp baseResp)
  {
	  // 1 = SendAuth (login) response
	  if(baseResp.getType()!=1){
		  //非认证，为分享回调
		  isSQWXShare = false; 
		  // Clearing the flag lets later intents be handled as WX callbacks again.
		  ShareUtil.onResp(baseResp.errCode,this);
	  }else{
    YSDKLogger.info("YSDK_USER_WX", "onResp");
    PackageManager pm = getPackageManager();
    String packageName = getPackageName();
    Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
    try {
        // The target class is loaded by name from the launch intent's component so the outgoing
        // intent is explicit. If loading fails, only the stack trace is printed and the activity
        // stays open.
        Class<?> intentClass = Class.forName(launchIntent.getComponent().getClassName());
        Intent resultData = new Intent(this, intentClass);
        resultData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultData.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        YSDKLogger.info("YSDK_USER_WX", "getComponent" + launchIntent.getComponent().flattenToString());
        YSDKLogger.info("YSDK_USER_WX", "getComponent" + launchIntent.getComponent().getClassName());
        resultData.putExtra("wx_callback", "onResp");
        // errCode, errStr, transaction, openId and platformId are always added; code, country and
        // lang are added only for a SendAuth.Resp.
        resultData.putExtra("wx_errCode", baseResp.errCode);
        resultData.putExtra("wx_errStr", baseResp.errStr);
        resultData.putExtra("wx_transaction", baseResp.transaction);
        resultData.putExtra("wx_openId", baseResp.openId);
        resultData.putExtra("platformId", platformId);
        YSDKLogger.info("YSDK_USER_WX", "transaction: " + baseResp.transaction);
        if ((baseResp instanceof SendAuth.Resp)) {
            SendAuth.Resp sResp = (SendAuth.Resp)baseResp;
            // The log shows "***" when a code exists and "null" otherwise, while the real code
            // goes into the wx_code extra.
            YSDKLogger.info("YSDK_USER_WX", "code: " + (sResp.code != null ? "***" : null));
            resultData.putExtra("wx_code", sResp.code);
            resultData.putExtra("country", sResp.country);
            resultData.putExtra("lang", sResp.lang);
          }
        // The card list saved by readPlatformInfo is added only when the transaction name matches
        // exactly.
        if ("wechatAddCardToWXCardPackage".equals(baseResp.transaction)) {
            resultData.putExtra("_wxapi_add_card_to_wx_card_list", cardList);
          }
          startActivity(resultData);
          // Finishing after the start keeps this entry activity from staying above the activity it
          // started.
          finish();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
	  }

  }
}
