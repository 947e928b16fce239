/*
 * Reads and writes the saved user name, password and token in the ralrotia_login shared
 * preferences. Each setter commits synchronously before it returns, so a following read sees the
 * new value.
 */
package com.ralrotia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved login: user name, password and token.
 */
public class Util {
  private static final String PREFS = "ralrotia_login";

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public static String getUsername(Context context) {
    // A name that was never saved comes back as the empty string, not null.
    return prefs(context).getString("username", "");
  }

  public static void setUsername(Context context, String username) {
    prefs(context).edit().putString("username", username).commit();
  }

  public static void setPassword(Context context, String password) {
    prefs(context).edit().putString("password", password).commit();
  }

  public static void setToken(Context context, String token) {
    prefs(context).edit().putString("token", token).commit();
  }
}
