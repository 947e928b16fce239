/*
 * Reads and writes roles in the "user" table of UserDbHelper's database. loadRoles turns each row
 * into a UserInfo in cursor order, and saveRole upserts one role. Each call opens and closes its
 * own connection.
 */
package com.evsano.utils;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RoleRepository {
	private List roles;

	/**
	 * Builds a new list on every call and also keeps it in the roles field; an empty table gives
	 * an empty list.
	 */
	public List loadRoles(Activity activity) {
		SQLiteDatabase db = new UserDbHelper(activity).getReadableDatabase();
		roles = new ArrayList();
		Cursor dbCursor = db.rawQuery("select * from user", null);

		while (dbCursor.moveToNext()) {
			// Column indexes are looked up by name for each row; the names match the table that
			// UserDbHelper creates.
			String openId = dbCursor.getString(dbCursor.getColumnIndex("openid"));
			String userName = dbCursor.getString(dbCursor.getColumnIndex("username"));
			String userId = dbCursor.getString(dbCursor.getColumnIndex("userid"));
			String serverId = dbCursor.getString(dbCursor.getColumnIndex("serverid"));
			String userType = dbCursor.getString(dbCursor.getColumnIndex("usertype"));
			String level = dbCursor.getString(dbCursor.getColumnIndex("level"));
			String loginType = dbCursor.getString(dbCursor.getColumnIndex("logintype"));
			String custom = dbCursor.getString(dbCursor.getColumnIndex("custom"));
			UserInfo userInfo = new UserInfo();
			userInfo.setOpenId(openId);
			userInfo.setUserId(userId);
			userInfo.setServerId(serverId);
			userInfo.setUserName(userName);
			userInfo.setUserType(userType);
			userInfo.setLevel(level);
			userInfo.setLoginType(loginType);
			userInfo.setCustom(custom);

			roles.add(userInfo);
		}
		dbCursor.close();
		db.close();
		return roles;
	}
	
	public List saveRole(Activity activity, UserInfo userInfo) {

		SQLiteDatabase db = new UserDbHelper(activity).getReadableDatabase();
		
		StringBuilder sql = new StringBuilder();
		// Under the table's UNIQUE(openid,userid), replace deletes a row with the same pair before
		// inserting, so saving a role twice keeps one row. If either value is null, SQLite sees no
		// conflict and adds a new row. The method always returns null.
		sql.append("replace into user ");
		sql.append("(openid,username,userid,serverid,usertype,level,logintype,");
		sql.append("custom");
		sql.append(")");
		
		sql.append("values");
		sql.append("(?,?,?,?,?,?,?,?)");

		db.execSQL(sql.toString(), new Object[] { userInfo.getOpenId(), userInfo.getUserName(), userInfo.getUserId(),
				userInfo.getServerId(), userInfo.getUserType(), userInfo.getLevel(), userInfo.getLoginType(),
				userInfo.getCustom() });
		db.close();
		return null;
	}

}
