/*
 * Opens the local SQLite file user.db at schema version 3 and creates its user, push type, avatar,
 * chat record and chat list tables on first open. Three static getters each lazily build their own
 * helper over that same file, and UserDataManager takes writable handles from them. The instance
 * methods run ad hoc SQL with bound arguments: one executes a statement and reports success, one
 * counts result rows, and one copies a result set into a list of column-to-string maps.
 */
package com.tallevo.cancerprevention_anticancer.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户数据库（user.db）帮助类
 */
public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		super(context, "user.db", null, 3);
	}

	private static final String USER_TABLE_SQL = "create table userble(" +
			"_id Integer primary key autoincrement," +
			"userkey text," +
			"username text," +
			"userpwd text,"+
			"usernick text,"+
			"usertype text)";

	private static final String PUSH_TYPE_TABLE_SQL = "create table pushtypeble(" +
			"_id Integer primary key autoincrement," +
			"pushType text)";
	
	private static final String USER_HEAD_TABLE_SQL = "create table userheadble(" +
			"_id Integer primary key autoincrement," +
			"userhead text)";
	
	/**
	 * Columns after _id have no declared type, so SQLite keeps each value with whatever type it
	 * was inserted with.
	 */
	private static final String CHAT_RECORD_TABLE_SQL = "CREATE TABLE chat_record(" +
			"_id integer primary key autoincrement , " +
			"owner , " +//谁的聊天纪录
			"user_from , " +//谁发的
			"user_to , " +//发送给谁
			"content , " +//内容
			"type , " +//聊天类型
			"voiceTime ," +//语音时间
			"date," +
			"isRead," +
			"isSend)";
	private static final String CHAT_LIST_TABLE_SQL = "CREATE TABLE chat_list(" +
			"_id integer primary key autoincrement," +
			"owner," +//谁的聊天纪录
			"userTo," +
			"Imgurl," +
			"userKey," +
			"nickName," +
			"date," +
			"content," +
			"type,"+
			"isPatient,"+
			"isDoctor)";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(USER_TABLE_SQL);
		db.execSQL(PUSH_TYPE_TABLE_SQL);
		db.execSQL(USER_HEAD_TABLE_SQL);
		db.execSQL(CHAT_RECORD_TABLE_SQL);
		db.execSQL(CHAT_LIST_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public static DbHelper userInstance = null;
	
	/**
	 * The factory argument is ignored. The helper is built once with the default cursor factory
	 * and kept in a static field, so later calls return it.
	 */
	public static DbHelper getUserInstance(Context context,
			SQLiteDatabase.CursorFactory factory) {
		if (userInstance == null) {
			userInstance = new DbHelper(context);
		}
		return userInstance;
	}
	
	public static DbHelper pushInstance = null;
	
	public static DbHelper getPushInstance(Context context,
			SQLiteDatabase.CursorFactory factory) {
		if (pushInstance == null) {
			pushInstance = new DbHelper(context);
		}
		return pushInstance;
	}
	
	public static DbHelper headInstance = null;
	
	public static DbHelper getHeadInstance(Context context,SQLiteDatabase.CursorFactory factory) {
		if (headInstance == null) {
			headInstance = new DbHelper(context);
		}
		return headInstance;
	}

	/**
	 * Runs the statement on the handle from getReadableDatabase. When the statement fails it
	 * prints the stack trace and returns false instead of throwing.
	 */
	public boolean execSqlSafely(String sql, String[] args) {
		try {
			getReadableDatabase().execSQL(sql, args);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns how many rows the query yields, for example 0 when nothing matches, and closes the
	 * cursor before returning.
	 */
	public int countRows(String sql, String[] args) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		int num = cursor.getCount();
		if (cursor != null) {
			cursor.close();
		}
		return num;
	}

	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> queryToList(String sql, String[] args) {
		List<Map<String, Object>> keyValuesList = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		// Column names are read once and reused as the map keys for every row. Each value is read
		// with getString, so numbers come back as text (an _id of 7 becomes "7") and SQL NULL
		// stays null.
		String[] columns = cursor.getColumnNames();
		for (boolean flag = cursor.moveToFirst(); flag; flag = cursor
				.moveToNext()) {
			HashMap keyValues = new HashMap();
			for (int i = 0; i < columns.length; i++) {
				String value = cursor.getString(i);
				keyValues.put(columns[i], value);
			}
			keyValuesList.add(keyValues);
		}
		if (cursor != null) {
			cursor.close();
		}
		return keyValuesList;
	}

}
