/*
 * Stores saved accounts as a JSON array of uname/upwd objects in an app-private file. Each change
 * reads the whole file into a list, edits it in memory and writes the whole list back. A missing
 * file reads as an empty list. A malformed file yields only the accounts parsed before the error.
 */
package com.ralrotia.utils;

import android.content.Context;

import com.ralrotia.bean.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accounts saved on this device, kept as a JSON array in a private file.
 */
public class AccountTools {
  private static final String FILE = "ralrotia_accounts.json";

  /** The saved accounts in the order they were first saved; empty when there are none. */
  public static List<UserInfo> getAccountsFromFile(Context context) {
    List<UserInfo> accounts = new ArrayList<UserInfo>();
    try {
      // A missing file throws here and drops to the IOException branch, so the list comes back
      // empty.
      FileInputStream in = context.openFileInput(FILE);
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int len;
      while ((len = in.read(buffer)) != -1) {
        data.write(buffer, 0, len);
      }
      in.close();
      JSONArray array = new JSONArray(data.toString("UTF-8"));
      for (int i = 0; i < array.length(); i++) {
        JSONObject account = array.getJSONObject(i);
        accounts.add(new UserInfo(account.getString("uname"), account.getString("upwd")));
      }
    } catch (IOException e) {
      // no accounts saved yet
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return accounts;
  }

  /** Saves the account, replacing the password of one saved under the same name. */
  public static void addAccountToFile(Context context, String uname, String upwd) {
    List<UserInfo> accounts = getAccountsFromFile(context);
    boolean replaced = false;
    // Every entry with that name gets the new password and keeps its place; saving a,p2 over
    // [a,p1][b,q] gives [a,p2][b,q].
    for (int i = 0; i < accounts.size(); i++) {
      if (accounts.get(i).getUname().equals(uname)) {
        accounts.set(i, new UserInfo(uname, upwd));
        replaced = true;
      }
    }
    if (!replaced) {
      accounts.add(new UserInfo(uname, upwd));
    }
    writeAccounts(context, accounts);
  }

  public static void delAccountFromFile(Context context, String uname) {
    List<UserInfo> accounts = getAccountsFromFile(context);
    // Walks backwards so that removing an entry does not shift the entries still to be checked.
    for (int i = accounts.size() - 1; i >= 0; i--) {
      if (accounts.get(i).getUname().equals(uname)) {
        accounts.remove(i);
      }
    }
    writeAccounts(context, accounts);
  }

  private static void writeAccounts(Context context, List<UserInfo> accounts) {
    try {
      JSONArray array = new JSONArray();
      for (UserInfo account : accounts) {
        array.put(new JSONObject().put("uname", account.getUname()).put("upwd", account.getUpwd()));
      }
      // MODE_PRIVATE overwrites the file instead of appending, so the array written here becomes
      // the whole saved set.
      FileOutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE);
      out.write(array.toString().getBytes("UTF-8"));
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
