/*
 * Verifies at runtime that the app has a WXEntryActivity class in the "<package>.wxapi" package
 * and that its manifest entry sets excludeFromRecents, exported, singleTop launch mode and a
 * taskAffinity of "<package>.diff". It also checks that the activity accepts an intent whose
 * scheme is the configured WX app id, first without and then with the VIEW action and DEFAULT
 * category. Each failed check goes to reportConfigError, which records the message and logs a
 * fixed notice.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.libware.file.YSDKLogger;
import com.tencent.ysdk.module.BaseModule;

public class WxManifestChecker
  extends BaseModule
{
  /**
   * Each attribute check reports and carries on, so one pass can report several errors. Only a
   * missing class or a missing manifest entry ends the checks early, through the catch blocks.
   */
  protected static void checkManifestConfig()
  {
    Context context = FrameworkContext.getInstance().getContext();
    String packageName = context.getPackageName();
    String entryActivityName = packageName + ".wxapi.WXEntryActivity";
    try
    {
      // Loading the class first means a class in the wrong package is reported as such, before any
      // manifest lookup is tried.
      Class.forName(entryActivityName);
      PackageManager packageManager = context.getPackageManager();
      ActivityInfo activityInfo = packageManager.getActivityInfo(new ComponentName(packageName, entryActivityName), PackageManager.GET_META_DATA);
      // Masking with the flag isolates the excludeFromRecents bit from the other activity flags.
      if ((activityInfo.flags & ActivityInfo.FLAG_EXCLUDE_FROM_RECENTS) != ActivityInfo.FLAG_EXCLUDE_FROM_RECENTS) {
        reportConfigError("AndroidMainfest: the excludeFromRecents of WXEntryActivity must be true");
      }
      if (!activityInfo.exported) {
        reportConfigError("AndroidMainfest: the exported of WXEntryActivity must be true");
      }
      if (activityInfo.launchMode != ActivityInfo.LAUNCH_SINGLE_TOP) {
        reportConfigError("AndroidMainfest: the launchMode of WXEntryActivity must be singleTop");
      }
      // For example, package com.example.game must declare taskAffinity com.example.game.diff.
      String expectedAffinity = packageName + ".diff";
      if (!activityInfo.taskAffinity.equals(expectedAffinity)) {
        reportConfigError("AndroidMainfest: the taskAffinity of WXEntryActivity must be named as: " + expectedAffinity);
      }
      Intent intent = new Intent();
      // The first query carries only the data "<appid>://", with no action or category.
      intent.setData(Uri.parse(FrameworkContext.getInstance().getWxAppId() + "://"));
      if (!canHandleIntent(intent, entryActivityName)) {
        reportConfigError("wx appid in ysdkconf.ini must be the same as configed in WXEntryActivity, data android:scheme");
      }
      // The same intent is reused with an action and category added, so this second query differs
      // from the first only by them.
      intent.setAction(Intent.ACTION_VIEW);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      if (!canHandleIntent(intent, entryActivityName)) {
        reportConfigError("AndroidMainfest: WXEntryActivity Category Error");
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      reportConfigError("AndroidMainfest: Lack of activity: " + entryActivityName);
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
      reportConfigError(" WXEntryActivity.java must be put into package " + context.getPackageName() + ".wxapi");
    }
  }
  
  /**
   * The two logged lines are the same for every error; only the text passed to recordError
   * changes.
   */
  private static void reportConfigError(String message)
  {
    recordError(message);
    YSDKLogger.error("YSDK_CHECK", "* 注意：YSDK配置检测模块检测到您微信接入相关配置错误,请通过下面的链接检查确认：");
    YSDKLogger.error("YSDK_CHECK", "* http://wiki.open.qq.com/wiki/%E5%BE%AE%E4%BF%A1%E4%B8%8E%E6%89%8BQ%E6%8E%A5%E5%85%A5#3.2_.E5.BE.AE.E4.BF.A1.E6.8E.A5.E5.85.A5AndroidMainfest.E4.BF.AE.E6.94.B9");
  }
}
