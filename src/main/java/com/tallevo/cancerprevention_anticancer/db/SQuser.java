/*
 * Stores the logged-in user's key, name, password digest, nickname and type, plus a push type and
 * an avatar value, across three tables of the user database. The constructor fills three static
 * handles, one per table, each taken from its own Sqlitebase instance. Every SQuser shares these
 * handles, and a newly constructed one replaces them. Each select method scans all rows and keeps
 * the last one's value, returning null on an empty table, so the most recently inserted row is the
 * one that counts.
 */
package com.tallevo.cancerprevention_anticancer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallevo.cancerprevention_anticancer.database.UserDataManager;

public class SQuser {
	/**
	 * Handle for userble; db1 serves pushtypeble and db2 serves userheadble. Because they are
	 * static, every method works on whatever the latest constructor opened.
	 */
	public static SQLiteDatabase db = null;
	public static SQLiteDatabase db1 = null;
	public static SQLiteDatabase db2 = null;

	/**
	 * 有参构造函数
	 **/
	public SQuser(Context context) {
		db = Sqlitebase.getInstance(context, null).getWritableDatabase();
		db1 = Sqlitebase.getInstance1(context, null).getWritableDatabase();
		db2 = Sqlitebase.getInstance2(context, null).getWritableDatabase();
		// Inserts the default push type "8" only when the table has no push type yet, so a
		// type the user has chosen stays the current value.
		if (selectPushType() == null) {
			addPushType("8");
		}
	}

	// 向表中添加用户
	public void addUser(String userkey, String username, String userpwd,
			String usernick, String usertype) {
		ContentValues values = new ContentValues();
		values.put("userkey", userkey);
		values.put("username", username);
		// Only the value returned by UserDataManager.digestPwd for this key and password is
		// stored; selectPwd returns that stored value, not the password as passed.
		values.put("userpwd", UserDataManager.digestPwd(userkey, userpwd));
		values.put("usernick", usernick);
		values.put("usertype", usertype);
		db.insert("userble", "_id", values);
	}

	// 向表中添加用户key
	public void addUser(String userkey) {
		ContentValues values = new ContentValues();
		values.put("userkey", userkey);
		// Inserts a row holding only the key. Because lookups read the last row, selectNickName,
		// selectUserName and selectType then return null until a full row is added.
		db.insert("userble", "_id", values);
	}

	// 向表中添加推送方式
	public void addPushType(String pushType) {
		ContentValues values = new ContentValues();
		values.put("pushType", pushType);
		// Adds a row rather than replacing one. Since selectPushType reads the last row, adding
		// "3" after the default "8" makes "3" current while "8" stays in the table.
		db1.insert("pushtypeble", "_id", values);
	}

	// 向表中添加头像
	public void addUserhead(String userhead) {
		ContentValues values = new ContentValues();
		values.put("userhead", userhead);
		db2.insert("userheadble", "_id", values);
	}

	// 查询用户key
	public String selectKey() {
		String sql = "select * from userble";
		String userKey = null;
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			userKey = c.getString(c.getColumnIndex("userkey"));
		}
		return userKey;
	}

	// 查询用户密码的摘要
	public String selectPwd() {
		String sql = "select * from userble";
		String userPwd = null;
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			userPwd = c.getString(c.getColumnIndex("userpwd"));
		}
		return userPwd;
	}

	public String selectSimplePwd() {
		String sql = "select * from userble";
		String userpwdSimple = null;
		Cursor c = db.rawQuery(sql, null);
		// 表中没有userpwdSimple列时返回null
		int column = c.getColumnIndex("userpwdSimple");
		while (column >= 0 && c.moveToNext()) {
			userpwdSimple = c.getString(column);
		}
		return userpwdSimple;
	}

	// 查询昵称
	public String selectNickName() {
		String sql = "select * from userble";
		String userName = null;
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			userName = c.getString(c.getColumnIndex("usernick"));
		}
		return userName;
	}

	// 查询用户名
	public String selectUserName() {
		String sql = "select * from userble";
		String userName = null;
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			userName = c.getString(c.getColumnIndex("username"));
		}
		return userName;
	}

	// 查询用户类型
	public String selectType() {
		String sql = "select * from userble";
		String userType = null;
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			userType = c.getString(c.getColumnIndex("usertype"));
		}
		return userType;
	}

	// 查询用户推送方式
	public String selectPushType() {
		String sql = "select * from pushtypeble";
		String pushType = null;
		Cursor c = db1.rawQuery(sql, null);
		while (c.moveToNext()) {
			pushType = c.getString(c.getColumnIndex("pushType"));
		}
		return pushType;
	}

	// 删除用户推送方式
	public void deletePushType() {
		// The condition compares the column with itself, so it removes every row whose pushType is
		// not null. The next SQuser constructor then finds no push type and inserts "8" again.
		String sql = "delete from pushtypeble where pushType=pushType";
		db1.execSQL(sql);
	}

	// 查询用户头像
	public String selectUserhead() {
		String sql = "select * from userheadble";
		String userHead = null;
		Cursor c = db2.rawQuery(sql, null);
		while (c.moveToNext()) {
			userHead = c.getString(c.getColumnIndex("userhead"));
		}
		return userHead;
	}

	// 删除表中用户
	public void delete() {
		// Clears every user row; afterwards selectKey and the other userble lookups return null.
		String sql = "delete from userble";
		db.execSQL(sql);
	}

}
