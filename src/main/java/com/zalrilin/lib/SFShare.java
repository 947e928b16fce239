/*
 * Starts an ACTION_SEND intent for the image at a file path, given with text and title extras. The
 * file is exposed through the app's FileProvider with read permission granted. setActivity must be
 * called before share.
 */
package com.zalrilin.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class SFShare {
	private static Activity _activity;
	
	public static void share(String jniShareTitle, String jniShareContent, String jniSharePath, int jniShareType) {
		
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
			File finalImg = new File(jniSharePath); 
			// The authority is the package name plus ".fileprovider"; getUriForFile throws
			// IllegalArgumentException for a path outside that provider's configured roots.
			Uri finalImgUri = FileProvider.getUriForFile(_activity, _activity.getPackageName() + ".fileprovider", finalImg);
			intent.putExtra(Intent.EXTRA_STREAM, finalImgUri); 
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_TEXT,jniShareContent);
		intent.putExtra("Kdescription", jniShareTitle);
		
		_activity.startActivityForResult(intent, 1);
	}
	
	public static void setActivity(Activity activity){
		_activity = activity;
	}
	
}
