package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Stand-in for the engine's typeface cache: fonts are loaded from the assets once per name.
 */
public class Cocos2dxTypefaces {

	private static final HashMap<String, Typeface> sTypefaceCache = new HashMap<String, Typeface>();

	public static synchronized Typeface get(Context pContext, String pAssetName) {
		if (!sTypefaceCache.containsKey(pAssetName)) {
			sTypefaceCache.put(pAssetName, Typeface.createFromAsset(pContext.getAssets(), pAssetName));
		}
		return sTypefaceCache.get(pAssetName);
	}
}
