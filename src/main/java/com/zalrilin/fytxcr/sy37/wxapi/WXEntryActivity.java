/*
 * Gives WeChat's callbacks an entry activity under this app's wxapi package; all of its behaviour
 * is inherited from YSDKWXEntryActivity.
 */
package com.zalrilin.fytxcr.sy37.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity
{
}
