/*
 * Opens the app-private SQLite database "i9133.db" at version 1 and creates the user table that
 * RoleRepository reads and writes; every column is text, and each openid and userid pair is
 * unique.
 */
package com.evsano.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UserDbHelper extends SQLiteOpenHelper {
	public UserDbHelper(Context context) {
		super(context, "i9133.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists user(openid varchar,username varchar,userid varchar,serverid varchar,usertype varchar,level varchar,logintype varchar,custom varchar,UNIQUE(openid,userid))");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
