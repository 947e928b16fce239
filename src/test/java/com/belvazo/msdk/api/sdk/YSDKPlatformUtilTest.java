/*
 * Tests YSDKPlatformUtil.checkPayPlugin against installed copies of the com.tencent.unipay package
 * at chosen version codes, and tests its md5 helper. A missing or older plugin must fail through
 * the listener and leave an install intent for the copied APK. Version 3 must pass with no intent.
 * failures concatenates each onFailture code and message, so a whole sequence of failures can be
 * compared as one string.
 */
package com.belvazo.msdk.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.belvazo.callbacks.MainActivity;
import com.belvazo.msdk.api.SQResultListener;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YSDKPlatformUtilTest {

	private MainActivity activity;
	private final StringBuilder failures = new StringBuilder();
	/**
	 * onSuccess records nothing, so an empty failures string means no failure was reported.
	 */
	private final SQResultListener listener = new SQResultListener() {
		@Override
		public void onSuccess(Bundle bundle) {
		}

		@Override
		public void onFailture(int code, String msg) {
			failures.append(code).append(msg);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// External storage is reported as mounted, so the checks below show the APK still goes to
		// internal files even when storage is available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private void installPlugin(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.unipay";
		info.versionCode = versionCode;
		// Installing under the same package name replaces the earlier record, which lets a test
		// lower the version again.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	private Intent installIntent() {
		// Returns the next started intent and removes it from the queue, or returns null when none
		// is waiting.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void missingPluginIsCopiedAndOffered() {
		assertFalse(YSDKPlatformUtil.checkPayPlugin(activity, listener));
		// The toast is posted, so the looper is run before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您没有安装腾讯支付插件，需要先安装", ShadowToast.getTextOfLatestToast());
		// There is no separator: code -1 is followed directly by the message.
		assertEquals("-1没有安装支付插件", failures.toString());
		// The plugin is kept in the app's own files, where no other app can replace it.
		File copied = new File(activity.getFilesDir(), "TencentUnipay.apk");
		assertTrue(copied.length() > 0);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "TencentUnipay.apk").exists());
		Intent intent = installIntent();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// The install intent refers to the private copy by its file path.
		assertEquals(copied.getAbsolutePath(), intent.getData().getPath());
	}

	@Test
	public void olderPluginIsOfferedUntilUpdated() {
		installPlugin(2);
		assertFalse(YSDKPlatformUtil.checkPayPlugin(activity, listener));
		assertEquals("-1更新支付插件", failures.toString());
		assertEquals(new File(activity.getFilesDir(), "TencentUnipay.apk").getAbsolutePath(),
				installIntent().getData().getPath());
		// The user cancelled the install: the next check offers the update again.
		assertFalse(YSDKPlatformUtil.checkPayPlugin(activity, listener));
		assertTrue(installIntent().getData().getPath().endsWith("TencentUnipay.apk"));
		installPlugin(3);
		// Version 3 is enough to pass. Version 2 above was rejected as older.
		assertTrue(YSDKPlatformUtil.checkPayPlugin(activity, listener));
		installPlugin(2);
		// Once the current plugin passed, this app version is recorded and not checked again.
		assertTrue(YSDKPlatformUtil.checkPayPlugin(activity, listener));
		assertNull(installIntent());
	}

	@Test
	public void currentPluginPasses() {
		installPlugin(3);
		assertTrue(YSDKPlatformUtil.checkPayPlugin(activity, listener));
		// A current plugin produces neither a failure callback nor an install intent.
		assertEquals("", failures.toString());
		assertNull(installIntent());
	}

	@Test
	public void md5IsLowercaseHexOfUtf8() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", YSDKPlatformUtil.md5(""));
		// Non-ASCII input checks the charset: encoding with anything other than UTF-8 would give a
		// different digest.
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", YSDKPlatformUtil.md5("中文"));
	}
}
