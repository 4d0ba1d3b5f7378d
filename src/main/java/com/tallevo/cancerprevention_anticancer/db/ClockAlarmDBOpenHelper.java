/*
 * Owns the local SQLite file for medication alarms. It creates the single alarm table the first
 * time the file is opened.
 */
package com.tallevo.cancerprevention_anticancer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ClockAlarmDBOpenHelper extends SQLiteOpenHelper {

	public ClockAlarmDBOpenHelper(Context context) {
		super(context, "clockalarm.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// 创建服药闹钟表,id值自动增长
		database.execSQL("create table clockalarm (id INTEGER PRIMARY KEY AUTOINCREMENT,medictime time,medicname varchar(10),medicnum varchar(2),medicrepeat varchar(16),isclose varchar(1))");

		Log.v("HSL", "创建成功。。。");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}

}
