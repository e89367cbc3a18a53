/*
 * Stores alarm messages per user in the alarm_message SQLite table and reads them back as
 * CameraRecord lists. Every static method takes the same lock, opens the database through the
 * shared helper, runs one query or statement, then closes the cursor and the database in finally.
 * Because all of them share that lock, one call's close never lands while another call is still
 * using the connection. An AlarmDao must be constructed, usually through getInstance, before any
 * static method runs, because construction is what creates the helper. SQLException is caught and
 * printed, so a failure shows only as a zero count, an empty list or a skipped write.
 */
package com.cytaren.ipcam.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cytaren.ipcam.camera.CameraRecord;
import com.cytaren.ipcam.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AlarmDao {
	private static final String tag = AlarmDao.class.getSimpleName();
	/**
	 * Zero-length array used only as a monitor. Every static method synchronizes on it, so one
	 * call cannot close the shared database while another call is still using it.
	 */
	private static final byte[] lock = new byte[0];
	private static AlarmDbHelper dbHelper = null;
	/**
	 * Each call reassigns this to the connection from getWritableDatabase and closes it before
	 * returning, so no connection stays open between calls.
	 */
	private static SQLiteDatabase database = null;
	private static AlarmDao instance;

	/**
	 * Only the first construction creates the helper and later instances reuse the static one, so
	 * the first Context passed is the one the database uses.
	 */
	public AlarmDao(Context context) {
		if (dbHelper == null) {
			dbHelper = new AlarmDbHelper(context);
		}
	}

	/**
	 * Returns how many of the user's rows have exactly this status string, or 0 if the query
	 * fails. Arguments become strings through + "", so a null argument matches the literal text
	 * "null".
	 */
	public static int countByStatus(String userName, String status) {
		synchronized (lock) {
			int count = 0;
			Cursor cursor = null;
			try {
				database = dbHelper.getWritableDatabase();
				cursor = database
						.rawQuery(
								"select count(*) from alarm_message where user_name = ? and status = ?",
								new String[] { userName + "", status + "" });
				// count(*) yields a single row, so this loop reads that one value.
				while (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return count;
		}
	}

	/**
	 * Same as countByStatus with an added camera_id filter. The array must follow the placeholder
	 * order: user, status, camera.
	 */
	public static int countByCameraAndStatus(String userName, String cameraId,
			String status) {
		synchronized (lock) {
			int count = 0;
			Cursor cursor = null;
			try {
				database = dbHelper.getWritableDatabase();
				cursor = database
						.rawQuery(
								"select count(*) from alarm_message where user_name = ? and status = ? and camera_id = ? ",
								new String[] { userName + "", status + "",
										cameraId + "" });
				while (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return count;

		}
	}

	/**
	 * Creates the shared instance on first use. The check is not synchronized, and the context
	 * matters only on the first call.
	 */
	public static AlarmDao getInstance(final Context context) {
		if (instance == null) {
			instance = new AlarmDao(context);
		}
		return instance;
	}

	/** 获取最新的消息 */
	public static List findLatestByUser(String user_name) {
		// Keeps the user's rows for which no row with the same camera_id has a larger time.
		// Because time is a varchar column, "larger" means text order, and the inner count is not
		// limited to this user. Results come newest first by time.
		synchronized (lock) {
			List cameraRecords = new ArrayList();
			Cursor cursor = null;
			String sql = "select * from alarm_message a where (select count(*) from alarm_message b where a.camera_id = b.camera_id and a.time < b.time ) < 1 and a.user_name = ? order by a.time desc";
			try {
				database = dbHelper.getWritableDatabase();
				cursor = database.rawQuery(sql, new String[] { user_name + "" });
				if (cursor != null) {
					while (cursor.moveToNext()) {
						CameraRecord record = new CameraRecord();
						// Reads columns by position in the table layout: 2 camera_id, 3
						// camera_name, 4 message, 5 time, 6 image, 7 status, 8 desctime, 9 type.
						// This mirrors insertAlarm's mapping, so a record comes back through the
						// same setters it was written from.
						record.setName(cursor.getString(2));
						record.setUrl(cursor.getString(3));
						record.setThumbnail(cursor.getString(4));
						record.setGroupKey(cursor.getString(5));
						record.setDeviceKey(cursor.getString(6));
						record.setImageUrl(cursor.getString(7));
						record.setTimestamp(cursor.getInt(8));
						record.setPayload(cursor.getString(9));
						cameraRecords.add(record);
					}
					cursor.moveToFirst();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return cameraRecords;
		}
	}

	/** 插入消息 */
	public static void insertAlarm(String user_name, CameraRecord call) {
		// Inserts one alarm for the user unless a row with the same user, camera_id (the record's
		// name) and time (the group key) already exists. Older rows are trimmed before the insert.
		synchronized (lock) {
			int count = 0;
			Cursor cursor = null;
			try {
				database = dbHelper.getWritableDatabase();
				cursor = database
						.rawQuery(
								"select count(*) from alarm_message where user_name = ? and camera_id = ? and time = ?",
								new String[] { user_name + "",
										call.getName() + "", call.getGroupKey() });
				while (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				// A duplicate ends the call here, and the finally block still closes the cursor
				// and the database.
				if (count != 0) {
					Logger.info(tag, "*********Alarm insert duplicate");
					return;
				}
				// Deletes this user's rows whose desctime is below the smallest of the 100 largest
				// desctime values in the whole table. Example: 150 rows with desctimes 1..150 give
				// a cutoff of 51, so the user's rows with desctime 1..50 go. With 100 rows or
				// fewer the cutoff is the table minimum, so nothing is deleted.
				database.execSQL(
						"delete from alarm_message where user_name = ? and desctime < (select min(desctime) from (select (desctime) from alarm_message order by desctime desc limit 100))",
						new String[] { user_name + "" });
				// Mapping: name to camera_id, url to camera_name, thumbnail to message, group key
				// to time, device key to image, image url to status, timestamp to desctime,
				// payload to type. The find methods read these columns back into the matching
				// setters.
				ContentValues values = new ContentValues();
				values.put("user_name", user_name);
				values.put("camera_id", call.getName());
				values.put("camera_name", call.getUrl());
				values.put("message", call.getThumbnail());
				values.put("time", call.getGroupKey());
				values.put("image", call.getDeviceKey());
				values.put("status", call.getImageUrl());
				values.put("desctime", call.getTimestamp());
				values.put("type", call.getPayload());
				database.insert("alarm_message", null, values);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
		}
	}

	/** 查询消息 */
	public static List findByUser(String user_name) {
		// Returns all of the user's rows, highest desctime first. It uses the same column mapping
		// as findLatestByUser but does not read column 9.
		synchronized (lock) {
			List cameraRecords = new ArrayList();
			Cursor cursor = null;

			try {
				database = dbHelper.getWritableDatabase();
				cursor = database
						.rawQuery(
								"select * from alarm_message where user_name = ? order by desctime desc",
								new String[] { user_name + "" });
				if (cursor != null) {
					while (cursor.moveToNext()) {
						CameraRecord record = new CameraRecord();
						record.setName(cursor.getString(2));
						record.setUrl(cursor.getString(3));
						record.setThumbnail(cursor.getString(4));
						record.setGroupKey(cursor.getString(5));
						record.setDeviceKey(cursor.getString(6));
						record.setImageUrl(cursor.getString(7));
						record.setTimestamp(cursor.getInt(8));
						cameraRecords.add(record);
					}
					cursor.moveToFirst();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return cameraRecords;
		}
	}

	/** 查询指定用户和摄像机的消息 */
	public static List findByUserAndCamera(String user_name, String camera_id) {
		// Same as findByUser, limited to one camera and still ordered by desctime descending.
		synchronized (lock) {
			List cameraRecords = new ArrayList();
			Cursor cursor = null;

			try {
				database = dbHelper.getWritableDatabase();
				cursor = database
						.rawQuery(
								"select * from alarm_message where user_name = ? and camera_id = ? order by desctime desc",
								new String[] { user_name + "", camera_id + "" });
				if (cursor != null) {
					while (cursor.moveToNext()) {
						CameraRecord record = new CameraRecord();

						record.setName(cursor.getString(2));
						record.setUrl(cursor.getString(3));
						record.setThumbnail(cursor.getString(4));
						record.setGroupKey(cursor.getString(5));
						record.setDeviceKey(cursor.getString(6));
						record.setImageUrl(cursor.getString(7));
						record.setTimestamp(cursor.getInt(8));
						cameraRecords.add(record);
					}
					cursor.moveToFirst();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return cameraRecords;
		}
	}

	/** 查询指定用户、摄像机和状态的消息 */
	public static List findByUserCameraStatus(String user_name,
			String camera_id, String status) {
		// Narrows further to one status value, compared as text.
		synchronized (lock) {
			List cameraRecords = new ArrayList();
			Cursor cursor = null;

			try {
				database = dbHelper.getWritableDatabase();
				cursor = database
						.rawQuery(
								"select * from alarm_message where user_name = ? and camera_id = ? and status = ? order by desctime desc",
								new String[] { user_name + "", camera_id + "",
										status + "" });
				if (cursor != null) {
					while (cursor.moveToNext()) {
						CameraRecord record = new CameraRecord();

						record.setName(cursor.getString(2));
						record.setUrl(cursor.getString(3));
						record.setThumbnail(cursor.getString(4));
						record.setGroupKey(cursor.getString(5));
						record.setDeviceKey(cursor.getString(6));
						record.setImageUrl(cursor.getString(7));
						record.setTimestamp(cursor.getInt(8));
						cameraRecords.add(record);
					}
					cursor.moveToFirst();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return cameraRecords;
		}
	}

	/** 删除指定用户的所有消息 */
	public static void deleteByUser(String user_name) {
		// Removes every row for the user, across all cameras and statuses.
		synchronized (lock) {
			try {
				database = dbHelper.getWritableDatabase();
				database.execSQL(
						"delete from alarm_message where user_name = ?",
						new String[] { user_name + "" });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}

	/** 删除指定用户和摄像机的所有消息 */
	public static void deleteByUserAndCamera(String user_name, String camera_id) {
		synchronized (lock) {
			try {
				database = dbHelper.getWritableDatabase();
				database.execSQL(
						"delete from alarm_message where user_name = ? and camera_id = ?",
						new String[] { user_name + "", camera_id + "" });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}

	/** 按用户、摄像机和时间删除消息 */
	public static void deleteByUserCameraTime(String user_name,
			String camera_id, String time) {
		// Removes rows matching user, camera and time, the same three values insertAlarm uses to
		// detect duplicates.
		synchronized (lock) {
			try {
				database = dbHelper.getWritableDatabase();
				database.execSQL(
						"delete from alarm_message where user_name = ? and camera_id = ? and time = ?",
						new String[] { user_name + "", camera_id + "",
								time + "" });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}

	}

	/** 标记所有消息为已读 */
	public static void markAllRead(String user_name) {
		// Sets status to 1 on every row of the user. The column has text affinity, so the value is
		// stored as "1", which count and find calls match with a status argument of "1".
		synchronized (lock) {
			try {
				database = dbHelper.getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("status", 1);

				database.update("alarm_message", values, "user_name = ?",
						new String[] { user_name + "" });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}

	/** 标记指定用户和摄像机的消息为已读 */
	public static void markCameraRead(String user_name, String camera_id) {
		// Same update, limited to one camera.
		synchronized (lock) {
			try {
				database = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("status", 1);
				database.update(
						"alarm_message",
						values,
						"user_name = ? and camera_id = ?",
						new String[] { user_name + "", camera_id + "" });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}

}
