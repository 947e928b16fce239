/*
 * Robolectric tests for the game's static helpers: clipboard, text measurement, HTTP requests,
 * device and storage info, APK install, exit, brightness timer, Facebook page links, memory
 * figures, image share and GetHttp. setUp builds AppActivity before each test. The helpers take no
 * context argument, and each result is read back from this activity's services, window or started
 * intents. The HTTP tests run against EchoServer, whose echo shows how each helper encoded its
 * parameters. Native graphics mode gives text measurement real font metrics, which the size
 * comparisons rely on.
 */
package com.zalrilin.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;

import com.belvazo.callbacks.MainActivityTest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperTest {

	private AppActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(AppActivity.class);
	}

	@Test
	public void clipboardAndTextSizes() {
		Helper.CopyToClipboard("复制的文字");
		assertEquals("复制的文字", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		int small = Helper.getTextSizeWidth("abc", "Arial", 20, 0);
		assertTrue(small > 0);
		assertTrue(Helper.getTextSizeWidth("abcabc", "Arial", 20, 0) > small);
		assertTrue(Helper.getTextSizeWidth("abc", "Arial", 40, 1) > small);
		assertTrue(Helper.getTextSizeHeight("abc", "Arial", 40, 2) > Helper.getTextSizeHeight("abc", "Arial", 20, 2));
		// An unknown font file gives the same width as "Arial" at the same size and style, and
		// getTextSize returns that width as its first element, as a string.
		assertEquals(String.valueOf(small), Helper.getTextSize("abc", "missing.ttf", 20, 0).get(0));
	}

	@Test
	public void syncRequestsReturnTheBody() throws Exception {
		EchoServer server = new EchoServer();
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("name", "张三");
		// The value is sent URL-encoded in the query for GET and in the body for POST, where the
		// echoed query is null.
		assertEquals("GET name=%E5%BC%A0%E4%B8%89 ", Helper.HttpSyncRequest(server.url("/q"), data, false));
		assertEquals("POST null name=%E5%BC%A0%E4%B8%89", Helper.HttpSyncRequest(server.url("/q"), data, true));
		server.server.stop(0);
		// Once the server is stopped the request fails, and the helper returns "" instead of
		// throwing.
		assertEquals("", Helper.HttpSyncRequest(server.url("/q"), data, false));
	}

	@Test
	public void deviceAndStorageInfo() throws Exception {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864000");
		// The limit of -1 keeps trailing empty fields, so index 3 exists even when later fields
		// are empty.
		String[] info = Helper.getDeviceInfo().split("\\|", -1);
		assertEquals(Build.PRODUCT, info[0]);
		assertEquals("864000", info[1]);
		assertEquals(Build.VERSION.RELEASE, info[3]);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		org.json.JSONObject sd = new org.json.JSONObject(Helper.getSdCardPath());
		assertEquals("true", sd.getString("hasSDCard"));
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), sd.getString("basePath"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("{\"hasSDCard\":\"false\"}", Helper.getSdCardPath());

		HashMap<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("a", 1);
		map.put("b", null);
		// Numbers become strings and null becomes "", and LinkedHashMap fixes the key order so the
		// whole string can be compared.
		assertEquals("{\"a\":\"1\",\"b\":\"\"}", Helper.hashMapToJson(map));
	}

	@Test
	public void updateInstallsOnlyAnExistingApk() throws Exception {
		// A path to a file that does not exist starts no activity.
		Helper.updateAppVersion("/no/such/game.apk");
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
		File apk = File.createTempFile("game", ".apk");
		Helper.updateAppVersion(apk.getAbsolutePath());
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("file://" + apk.getAbsolutePath(), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void appExitEndsTheProcess() {
		MainActivityTest.expectExit(new Runnable() {
			@Override
			public void run() {
				Helper.appExit();
			}
		});
		assertTrue(activity.isFinishing());
	}

	@Test
	public void brightnessAndSleep() {
		SFBrightnessManager.setBrightness(128);
		// Level 128 maps to 128 / 255, about 0.502, as the window brightness.
		assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
		SFBrightnessManager.setSleepTime(300);
		SFBrightnessManager.startSleepTask();
		// The sleep time is 300 ms: after 299 ms the brightness is unchanged, and one more
		// millisecond drops it to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
		assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(0f, activity.getWindow().getAttributes().screenBrightness, 0f);
	}

	@Test
	public void facebookPageOpensInTheAppWhenInstalled() throws Exception {
		SFOpenApp.openFaceBook("{\"pageId\":\"123\"}");
		assertEquals("https://www.facebook.com/123", shadowOf(activity).getNextStartedActivity().getDataString());
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.versionCode = 3002850;
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		SFOpenApp.openFaceBook("{\"pageId\":\"123\"}");
		assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/123", shadowOf(activity).getNextStartedActivity().getDataString());
		facebook.versionCode = 3002849;
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		SFOpenApp.openFaceBook("{\"pageId\":\"123\"}");
		assertEquals("fb://page/123", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void memoryAndShare() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 123456789L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals("123456789", SFReadSystemMemory.getAvailMemory());
		BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"));
		// The first line of /proc/meminfo is the total in kB; the digits are kept and multiplied
		// by 1024, so 16000000 kB gives 16384000000.
		long kb = Long.parseLong(meminfo.readLine().replaceAll("[^0-9]", ""));
		meminfo.close();
		assertEquals(String.valueOf(kb * 1024L), SFReadSystemMemory.getTotalMemory());

		File shot = new File(Environment.getExternalStorageDirectory(), "shot.png");
		java.nio.file.Files.write(shot.toPath(), new byte[] { 1, 2, 3 });
		SFShare.share("标题", "内容", shot.getAbsolutePath(), 0);
		Intent send = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// the receiver gets a content uri it may read, not the file's own address
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		android.database.Cursor shared = activity.getContentResolver().query(stream, null, null, null, null);
		assertTrue(shared.moveToFirst());
		// The content provider reports the file's name and its 3-byte size as written.
		assertEquals("shot.png", shared.getString(shared.getColumnIndex("_display_name")));
		assertEquals(3, shared.getLong(shared.getColumnIndex("_size")));
		shared.close();
		assertEquals("内容", send.getStringExtra(Intent.EXTRA_TEXT));
		// The title travels in the "Kdescription" extra and the content in EXTRA_TEXT.
		assertEquals("标题", send.getStringExtra("Kdescription"));
	}

	@Test
	public void getHttpReportsStatusAndErrors() throws Exception {
		EchoServer server = new EchoServer();
		GetHttp get = new GetHttp(server.url("/q"));
		// The space is form-encoded as "+", so "a b" arrives as "a+b", and the null value below
		// leaves its key out of the query.
		get.addParams("k", "a b");
		get.addParams("skipped", null);
		get.GetWeb();
		assertEquals(200, get.getState());
		assertEquals("GET k=a+b ", get.getResult());
		GetHttp post = new GetHttp(server.url("/q"), 2000);
		post.addParams("k", "v");
		post.PostWeb();
		assertEquals("POST null k=v", post.getResult());
		GetHttp missing = new GetHttp(server.url("/missing"));
		missing.GetWeb();
		assertEquals(404, missing.getState());
		// For a non-200 answer the result is the response status line instead of the body.
		assertEquals("HTTP/1.1 404 Not Found", missing.getResult());
		server.server.stop(0);
		GetHttp refused = new GetHttp(server.url("/q"), 2000);
		refused.GetWeb();
		// A refused connection gives a fixed error text as the result instead of an exception.
		assertEquals("目标服务器异常", refused.getResult());
	}
}
