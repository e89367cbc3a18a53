/*
 * Defines the SQLite database that stores playback data: a recording table and an event table,
 * both created on first open at schema version 1. The table and column name constants are
 * package-visible, so other classes in this package can build queries with the same names. Both
 * tables share the device id, start and end time, duration and service return time columns, and
 * each uses the BaseColumns _ID as its integer primary key.
 */
package com.cytaren.ipcam.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class PlaybackDbHelper extends SQLiteOpenHelper implements BaseColumns {
	
	// Database Name
	static final String DATABASE_NAME = "playback_db";

	// Recording Table
	static final String TABLE_RECORDING = "table_recording";

	// Event Table
	static final String TABLE_EVENT = "table_event";

	/**************************** 录像表字段描述 ***************************/
	// 设备ID
	static final String COLUMN_DEVICE_ID = "device_id";
	// 事件ID
	static final String COLUMN_EVENT_ID = "event_id";
	// 录像ID
	static final String COLUMN_RECORDING_ID = "recording_id";
	// 录像URL
	static final String COLUMN_RECORDING_URL  = "recording_url";

	/****************************** 录像、事件表公共字段描述 ***************************/
	// 开始时间
	static final String COLUMN_START_TIME = "start_time";
	// 结束时间
	static final String COLUMN_END_TIME = "endtime";
	// 录像时长
	static final String COLUMN_DURATION = "duration";
	
	/**************************** 事件表字段描述 ***************************/
	// 设备名
	static final String COLUMN_DEVICE_NAME = "device_name";
	// 事件类型
	static final String COLUMN_EVENT_TYPE = "event_type";
	// 封面URL
	static final String COLUMN_POSTER = "poster";
	// 视频存在与否
	static final String COLUMN_VIDEO_EXIST = "video_exist";
		
	// 设备回复时间
	static final String COLUMN_SERVICE_RETURN_TIME = "servic_return_time";

	// Database Version
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * SQLiteOpenHelper opens or creates the database file lazily, when a readable or writable
	 * database is first requested; onCreate runs at that moment if the file does not yet exist.
	 */
	public PlaybackDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Times and duration are stored as INTEGER, while ids, URLs and the service return time
		// are TEXT. The stored names "endtime" and "servic_return_time" differ from their constant
		// names, so queries should go through the constants.
		String CREATE_RECORDING_TABLE = "create table " + TABLE_RECORDING + " (" 
		+ _ID + " INTEGER PRIMARY KEY,"
		+ COLUMN_DEVICE_ID + " TEXT,"
		+ COLUMN_START_TIME + " INTEGER,"
		+ COLUMN_END_TIME + " INTEGER,"
		+ COLUMN_DURATION + " INTEGER,"
		+ COLUMN_RECORDING_ID + " TEXT,"
		+ COLUMN_RECORDING_URL + " TEXT,"
		+ COLUMN_SERVICE_RETURN_TIME + " TEXT" + ");";
		db.execSQL(CREATE_RECORDING_TABLE);
		
		// The event table keeps video existence as TEXT rather than a number, so readers compare
		// it as a string.
		String CREATE_EVENT_TABLE = "create table " + TABLE_EVENT + " ("
		+ _ID + " INTEGER PRIMARY KEY,"
		+ COLUMN_DEVICE_ID + " TEXT,"
		+ COLUMN_DEVICE_NAME + " TEXT,"
		+ COLUMN_EVENT_ID + " TEXT,"
		+ COLUMN_START_TIME + " INTEGER,"
		+ COLUMN_END_TIME + " INTEGER,"
		+ COLUMN_DURATION + " INTEGER,"
		+ COLUMN_EVENT_TYPE + " TEXT,"
		+ COLUMN_POSTER + " TEXT,"
		+ COLUMN_VIDEO_EXIST + " TEXT,"
		+ COLUMN_SERVICE_RETURN_TIME + " TEXT" + ");";
		db.execSQL(CREATE_EVENT_TABLE);
	}

	/**
	 * This is empty, so a higher DATABASE_VERSION leaves the existing tables exactly as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
