/*
 * Opens a Facebook page named by the pageId field of a JSON argument, preferring the Facebook app
 * over the browser. init must be called first, because the stored activity is used both to query
 * the installed package and to start the view intent.
 */
package com.zalrilin.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class SFOpenApp {

    private static Activity s_context;

    public static void init(Activity context) {
        s_context = context;
    }
    
    public static void openFaceBook(String args) throws JSONException{
    	String mFacebookPageId = new JSONObject(args).optString("pageId");
    	String mFacebookUrl = "https://www.facebook.com/" + mFacebookPageId;
    	PackageManager packageManager = s_context.getPackageManager();
    	try {
    	    int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
    	    // An installed app at or above this version code gets the facewebmodal link wrapping
    	    // the web URL; an older one gets the page link. If the package is missing, the
    	    // exception leaves the https URL for a browser.
    	    if (versionCode >= 3002850) {
    	        mFacebookUrl = "fb://facewebmodal/f?href=" + mFacebookUrl;
    	    } else {
    	        mFacebookUrl = "fb://page/" + mFacebookPageId;
    	    }
    	} catch (PackageManager.NameNotFoundException e) {
    	}
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.setData(Uri.parse(mFacebookUrl));
    	s_context.startActivity(intent);
    }

}
