/*
 * Creates alarm.db with a single alarm_message table at version 1. AlarmDao reads columns by
 * position, so the column order in CREATE_TABLE_SQL must stay in step with those reads.
 */
package com.cytaren.ipcam.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlarmDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "alarm.db";
	private static final int DB_VERSION = 1;
	private static final String CREATE_TABLE_SQL = "create table " + "alarm_message"
		+" (_id integer primary key autoincrement, user_name varchar(50), camera_id varchar(50), camera_name varchar(100), message varchar(100), time varchar(50), image varchar(100), status varchar(10), desctime interger, type varchar(10) )";
	
	public AlarmDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet.
		db.execSQL(CREATE_TABLE_SQL);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
