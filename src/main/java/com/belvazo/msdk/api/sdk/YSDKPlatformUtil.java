/*
 * Static helpers that make sure the bundled pay plugin package is installed and up to date, plus
 * helpers for preferences, package versions, APK installs and MD5. checkPayPlugin drives the flow.
 * If the plugin is missing, it copies the bundled APK from assets into the app's files directory
 * and opens the system installer. If the plugin is present and the host app's versionCode has
 * grown since the value stored under sqAppVersion, it copies the APK, compares versions, and
 * either starts an upgrade or records the new app version. That stored version in the sqPrefs file
 * is the only shared state.
 */
package com.belvazo.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.MultiSDKUtils;
import com.belvazo.msdk.api.SQResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class YSDKPlatformUtil {

	/**
	 * Holds the host versionCode at which the bundled plugin was last found up to date; it is read
	 * with default 0, so a first run goes through the comparison whenever the app's versionCode is
	 * above 0.
	 */
	private static final String APP_VERSION = "sqAppVersion";
	/**
	 * Name of the private SharedPreferences file that both prefs helpers use.
	 */
	public static final String MULTI_PREFS = "sqPrefs";

	/**
	 * 检测是否有腾讯支付插件，安装并处理版本升级
	 * 
	 * @param mcontext
	 * @param listener
	 * @return 插件可用时返回 true
	 */
	public static boolean checkPayPlugin(final Context mcontext,
			SQResultListener listener) {
		// Stays false on each path that calls onFailture, so a caller should go on to payment only
		// when this returns true.
		boolean result = false;
		if (!MultiSDKUtils.checkPackInstalled(mcontext,
				"com.tencent.unipay")) {// 没有安装腾讯支付插件
			showToastView(mcontext, "您没有安装腾讯支付插件，需要先安装");
			// The listener hears of the failure before the installer opens; installation finishes
			// outside this call, so a later call has to check again.
			listener.onFailture(-1, "没有安装支付插件");

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				installAssetsApk(mcontext, "TencentUnipay.apk");
			} else {
				showToastView(mcontext, "没有发现存储设备,或已经连接USB存储模式");
			}
		} else {

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				int oldAppVersion = getCommonPrefsInt(mcontext, APP_VERSION, 0);
				int newAppVersion = getInstalledAppVersion(mcontext,
						mcontext.getPackageName());// 当前App版本号
				BelvaZoCore.sendLog("记录的APP版本号:" + oldAppVersion + "  当前App版本号:"
						+ newAppVersion);

				// The copy-and-compare runs only when the host app grew past the recorded version;
				// for example, stored 0 and current 12 enters this branch, while stored 12 and
				// current 12 returns true at once.
				if (newAppVersion > oldAppVersion) {
					// An empty string here means the copy failed, and the bundled version then
					// reads as 1.
					String pluginPath = moveAssetsApp2SD(mcontext,
							"TencentUnipay.apk");

					int oldPluginVersion = getInstalledAppVersion(mcontext,
							"com.tencent.unipay");// 当前支付插件版本号
					int newPluginVersion = getUnInstalledAppVersion(mcontext,
							pluginPath);// App中的插件版本号
					BelvaZoCore.sendLog("当前支付插件版本号:" + oldPluginVersion
							+ "  App中的插件版本号:" + newPluginVersion);
					// Example: installed 5 and bundled 6 triggers an upgrade and returns false,
					// while installed 6 and bundled 6 falls through to the else branch.
					if (newPluginVersion > oldPluginVersion) {
						showToastView(mcontext, "您安装的插件版本较低，需要更新");
						listener.onFailture(-1, "更新支付插件");
						installApkByPath(mcontext, pluginPath);
					} else {
						// The version is saved only if the copy produced a path, so after a failed
						// copy the next call repeats the check even though this call returns true.
						if (pluginPath.length() > 0) {// 插件已是最新才记录版本号
							setCommonPrefsInt(mcontext, APP_VERSION, newAppVersion);
						}
						result = true;
					}
				} else {
					result = true;
				}
			} else {
				// Without mounted storage the version check is skipped and the installed plugin is
				// accepted as it is.
				result = true;
			}

		}

		return result;
	}

	/**
	 * 在UI线程toast
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showToastView(final Context context, final String msg) {
		((Activity) context).runOnUiThread(new Runnable() {
			// The cast requires context to be an Activity; posting through runOnUiThread lets
			// callers use this helper from any thread.
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 将App内的插件复制到App私有目录（其他应用只读），然后弹出安装界面让用户自己安装
	 * 
	 * @param context
	 * @param fileName
	 */
	public static boolean installAssetsApk(Context context, String fileName) {
		// True means only that no exception occurred: a file that is missing after the copy still
		// returns true with no installer opened.
		boolean result = false;
		try {
			Intent intent = new Intent();
			// NEW_TASK lets startActivity work when context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String type = "application/vnd.android.package-archive";

			InputStream is = context.getAssets().open(fileName);
			String path = context.getFilesDir().getAbsolutePath();
			File newFile = new File(path, fileName);
			System.out.println("插件保存路径:" + newFile.getAbsolutePath());

			// openFileOutput writes into the getFilesDir directory, so f below names the file just
			// written; the mode requests the file be readable by other apps such as the installer.
			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_WORLD_READABLE);
			// Copies in 1024-byte chunks until read returns -1, writing only len bytes so the last
			// partial chunk is not padded.
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			is.close();
			fos.close();
			File f = new File(path + "/" + fileName);
			if (f.exists()) {
				System.out.println("支付插件存在：" + f.getAbsolutePath());
				intent.setDataAndType(Uri.fromFile(f), type);
				context.startActivity(intent);
			} else {
				System.out.println("支付插件不存在!");
			}
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 将App内的插件复制到App私有目录（其他应用只读）
	 * 
	 * @param context
	 * @param fileName
	 * @return 插件在App私有目录中的全路径
	 */
	public static String moveAssetsApp2SD(Context context, String fileName) {
		// The empty string means failure, whether from any exception or a file missing after the
		// copy; checkPayPlugin tests for it with length().
		String result = "";
		try {
			InputStream is = context.getAssets().open(fileName);
			String path = context.getFilesDir().getAbsolutePath();
			File newFile = new File(path, fileName);
			System.out.println("文件保存路径:" + newFile.getAbsolutePath());

			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_WORLD_READABLE);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			is.close();
			fos.close();
			File f = new File(path + "/" + fileName);
			if (f.exists()) {
				System.out.println("文件复制成功：" + f.getAbsolutePath());
				result = f.getAbsolutePath();
			} else {
				System.out.println("文件复制不成功!");
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 设置整型的配置值
	 * 
	 * @param context
	 * @param prefName
	 * @param prefValue
	 */
	public static void setCommonPrefsInt(Context context, String prefName,
			int prefValue) {
		SharedPreferences sp = context.getSharedPreferences(MULTI_PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(prefName, prefValue);
		// commit writes synchronously, and its boolean result is not checked.
		edit.commit();
	}

	/**
	 * 获取整型的配置值
	 * 
	 * @param context
	 * @param prefName
	 * @param defaultValue
	 * @return 配置值，不存在时为 defaultValue
	 */
	public static int getCommonPrefsInt(Context context, String prefName,
			int defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(MULTI_PREFS,
				Context.MODE_PRIVATE);
		// Returns defaultValue when the key is absent, and throws ClassCastException if a non-int
		// value was stored under it.
		return sp.getInt(prefName, defaultValue);
	}

	/**
	 * 获取已安装App的版本号
	 * 
	 * @param context
	 * @param pack
	 *            package name of app
	 * @return version of package, 1 if not installed
	 */
	public static int getInstalledAppVersion(Context context, String pack) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(pack, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// A package that is not installed reads as version 1 rather than 0.
		return (packageInfo != null) ? packageInfo.versionCode : 1;
	}

	/**
	 * 获取未安装App的版本号
	 * 
	 * @param context
	 * @param apkPath
	 *            path of the apk file
	 * @return version of package, 1 if unreadable
	 */
	public static int getUnInstalledAppVersion(Context context, String apkPath) {
		int version = 1;
		if ((apkPath != null) && ("" != apkPath)) {
			// Reads the APK's manifest without installing it; only versionCode is used from the
			// result.
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				version = packageInfo.versionCode;
			}
		}
		return version;
	}

	/**
	 * 根据路径安装插件
	 * 
	 * @param context
	 * @param filePath
	 * @return 未出现异常时返回 true
	 */
	public static boolean installApkByPath(Context context, String filePath) {
		// As with installAssetsApk, true means no exception: a missing file or a name not ending
		// in .apk only prints a message.
		boolean result = false;
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String type = "application/vnd.android.package-archive";

			File f = new File(filePath);
			// endsWith is case-sensitive, so a name ending in .APK is rejected.
			if (f.exists() && filePath.endsWith(".apk")) {
				System.out.println("文件存在，开始安装" + f.getAbsolutePath());
				intent.setDataAndType(Uri.fromFile(f), type);
				context.startActivity(intent);
			} else {
				System.out.println("文件不存在,或者不是apk文件!");
			}
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 计算字符串的 MD5 十六进制摘要
	 * 
	 * @param string
	 * @return 小写十六进制的 MD5 值
	 */
	public static String md5(final String string) {
		// Hashes the UTF-8 bytes of string, so a null argument throws NullPointerException.
		byte[] hash;

		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (final NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked because every Java platform must
			// support MD5 and UTF-8, so callers need no try block.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (final UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// An MD5 digest is 16 bytes, so the builder is sized for 32 hex characters.
		final StringBuilder hex = new StringBuilder(hash.length * 2);

		for (final byte b : hash) {
			// b & 0xFF maps the signed byte to 0..255, and values under 16 get a leading 0 so each
			// byte yields two digits; for example, byte 10 becomes "0a" and byte -1 becomes "ff".
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}

		return hex.toString();
	}
}
