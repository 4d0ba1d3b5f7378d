/*
 * Opens the app's user.db at schema version 3 and, on first open, creates five tables: user, push
 * type, avatar, chat record and chat list. Three static slots each lazily hold a separate helper
 * on that same file. Three generic methods run caller-supplied SQL with positional string
 * arguments. One executes a statement and reports success, one counts matching rows, and one reads
 * rows into maps.
 */
package com.tallevo.cancerprevention_anticancer.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sqlitebase extends SQLiteOpenHelper {
	/**
	 * Filled on the first getInstance call; mInstance1 and mInstance2 belong to getInstance1 and
	 * getInstance2 in the same way.
	 */
	public static Sqlitebase mInstance = null;
	public static Sqlitebase mInstance1 = null;
	public static Sqlitebase mInstance2 = null;

	private static final String SQL_table = "create table userble"
			+ "(_id Integer primary key autoincrement,"
			+ "userkey text,username text,userpwd text,usernick text,"
			+ "usertype text)";

	private static final String SQL_push = "create table pushtypeble"
			+ "(_id Integer primary key autoincrement,pushType text)";

	private static final String SQL_user_head = "create table userheadble"
			+ "(_id Integer primary key autoincrement,userhead text)";

	/**
	 * 创建聊天记录表
	 **/
	private static final String SQL_user_chat_record = "CREATE TABLE chat_record("
			+ "_id integer primary key autoincrement ,"
			+ " owner ,"
			+ " user_from ," + " user_to ," + " content ," + " type ,"
			+ " voiceTime ," + "date,"
			+ "isRead,isSend)";
	/**
	 * 创建聊天列表
	 **/
	private static final String SQL_user_chat_list = "CREATE TABLE chat_list("
			+ "_id integer primary key autoincrement," + "owner," + "userTo,"
			+ "Imgurl," + "userKey," + "nickName," + "date," + "content,"
			+ "type," + "isPatient," + "isDoctor)";
	
	/*
	 * 生成构造函数
	 */
	public Sqlitebase(Context context) {
		super(context, "user.db", null, 3);
	}

	// 单例模式获取实例化
	public static Sqlitebase getInstance(Context context, SQLiteDatabase.CursorFactory factory) {
		// The context is used only on the first call, and the factory is never used; later calls
		// return the stored helper whatever is passed.
		if (mInstance == null) {
			mInstance = new Sqlitebase(context);
		}
		return mInstance;
	}

	// 单例模式获取实例化
	public static Sqlitebase getInstance1(Context context, SQLiteDatabase.CursorFactory factory) {
		if (mInstance1 == null) {
			mInstance1 = new Sqlitebase(context);
		}
		return mInstance1;
	}

	// 单例模式获取实例化
	public static Sqlitebase getInstance2(Context context, SQLiteDatabase.CursorFactory factory) {
		if (mInstance2 == null) {
			mInstance2 = new Sqlitebase(context);
		}
		return mInstance2;
	}
	
	
	/**
	 * 插入、修改、删除数据
	 * 
	 * @param sql
	 * @param data
	 * @return
	 */
	public boolean updateData(String sql, String[] data) {
		// Returns false if execSQL throws, for example on bad SQL or a constraint failure, after
		// printing the stack trace. Otherwise it returns true, however many rows were affected.
		boolean flag = true;
		try {

			SQLiteDatabase db = getReadableDatabase();
			db.execSQL(sql, data);
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}


	/**
	 * 执行查询sql,返回结果的行数
	 * @param sql
	 * @param data
	 * @return
	 */
	public int selectCount(String sql,String[] data){
		SQLiteDatabase db = getReadableDatabase();
		Cursor cs  = db.rawQuery(sql, data);
		// The count is the number of rows the query matched, 0 when none.
		int count = cs.getCount();
		if(cs!=null)
			cs.close();
		return count;
	}
	
	
	
	/**
	 * 执行查询sql,返回全部记录（select * from table where ..）
	 * 
	 * @param sql
	 * @param data
	 * @return
	 */
	public List<Map<String, Object>> selectData(String sql, String[] data){
		List<Map<String,Object>> ls = new ArrayList<Map<String,Object>>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cs = db.rawQuery(sql, data);
		// Every value is read with getString and keyed by its column name, so numbers come back as
		// strings and SQL nulls as null. Duplicate column names keep only the last value. Example:
		// "select _id, userkey from userble" gives maps like {_id="1", userkey=...}.
		String[] cols_names = cs.getColumnNames();
		// moveToFirst is false on an empty result, so the loop is skipped and an empty list is
		// returned.
		boolean flag = cs.moveToFirst();
		while(flag){
			Map<String,Object> mp = new HashMap<String, Object>();
			for (int i = 0; i < cols_names.length; i++) {
				String cols_value = cs.getString(i);
				mp.put(cols_names[i], cols_value);
			}
			ls.add(mp);
			flag = cs.moveToNext();
		}
		
		if(cs!=null)
			cs.close();
		return ls;
	}
	
	
	
	// SQLiteOpenHelper中的抽象方法，创建数据库时被默认调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when user.db does not exist yet, creating all five tables in one pass.
		db.execSQL(SQL_table);
		db.execSQL(SQL_push);
		db.execSQL(SQL_user_head);
		db.execSQL(SQL_user_chat_record);
		db.execSQL(SQL_user_chat_list);
	}

	// 数据库更新时需要调用的方法
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	

}
