package com.belvazo.msdk.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class MultiSDKUtils {

	/**
	 * 检测应用是否已安装
	 * 
	 * @param context
	 * @param pkg
	 *            package name of app
	 * @return 已安装时返回 true
	 */
	public static boolean checkPackInstalled(Context context, String pkg) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed. That is
		// the only case that returns false.
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
