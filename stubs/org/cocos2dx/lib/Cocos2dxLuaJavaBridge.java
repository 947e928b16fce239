package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's Lua bridge. The Lua side is not here: each call ("call functionId:
 * value") and each release ("release functionId") is logged, where a reader can see what Lua would
 * have received.
 */
public class Cocos2dxLuaJavaBridge {

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d("Cocos2dxLuaJavaBridge", "call " + luaFunctionId + ": " + value);
		// This always returns 0, while the engine's native version returns the Lua function's
		// result.
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.d("Cocos2dxLuaJavaBridge", "release " + luaFunctionId);
		return 0;
	}
}
