package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the engine's Lua bridge. The Lua side is not here: each call is logged and kept
 * as "functionId:value" in calls, and each released function id in releases, where a caller can
 * read what Lua would have received.
 */
public class Cocos2dxLuaJavaBridge {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	public static final List<Integer> releases = Collections.synchronizedList(new ArrayList<Integer>());

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d("Cocos2dxLuaJavaBridge", "call " + luaFunctionId + ": " + value);
		calls.add(luaFunctionId + ":" + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.d("Cocos2dxLuaJavaBridge", "release " + luaFunctionId);
		releases.add(luaFunctionId);
		return 0;
	}
}
