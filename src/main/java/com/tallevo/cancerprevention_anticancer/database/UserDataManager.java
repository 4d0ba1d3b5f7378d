/*
 * Keeps the signed-in user's record, a push-type setting and a head value in three writable SQLite
 * databases opened through DbHelper and held in static fields that every instance shares. An
 * instance must be constructed before any method runs, since every method reads or writes those
 * fields. The constructor also stores push type "8" when none is present. Save methods append
 * rows, and each getter scans its whole table and returns the column from the last row read, so
 * the newest insert wins. Passwords pass through digestPwd before they are stored.
 */
package com.tallevo.cancerprevention_anticancer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.security.MessageDigest;

/**
 * 存储用户名，用户密码的摘要，用户key，推送类型，用户头像等
 */
public class UserDataManager {
	
	/**
	 * These fields are static, so each new instance rebinds all three handles for the whole
	 * process.
	 */
	public static SQLiteDatabase userDatabase=null;
	public static SQLiteDatabase pushDatabase=null;
	public static SQLiteDatabase headDatabase=null;
	public UserDataManager(Context context){
		userDatabase=DbHelper.getUserInstance(context, null).getWritableDatabase();
		pushDatabase=DbHelper.getPushInstance(context, null).getWritableDatabase();
		headDatabase=DbHelper.getHeadInstance(context, null).getWritableDatabase();
		
		// This check runs after the handles are set, because getPushType reads pushDatabase.
		if (getPushType() == null) {
			savePushType("8");
		}
	}
	
	//保存用户key,用户名,密码的摘要,用户昵称，用户类型
	public void saveUser(String user,String username,String userpwd,String usernick,String userType){
		ContentValues contentValues=new ContentValues();
		contentValues.put("userkey", user);
		contentValues.put("username", username);
		// The key passed here salts the digest, so the same key must be supplied later to compare
		// a password.
		contentValues.put("userpwd", digestPwd(user, userpwd));
		contentValues.put("usernick", usernick);
		contentValues.put("usertype", userType);
		userDatabase.insert("userble","_id",contentValues);
	}
	
	//密码不存明文，只存以用户key加盐的SHA-256摘要
	public static String digestPwd(String userKey, String userPwd){
		if (userPwd == null) {
			return null;
		}
		try {
			// A null userKey is concatenated as the text "null" rather than raising an error.
			byte[] bytes = MessageDigest.getInstance("SHA-256").digest((userKey + userPwd).getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps each value in 0..255, so byte -1 prints as "ff", and the
				// 32-byte SHA-256 result becomes 64 hex characters.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			return null;
		}
	}
	
	public void saveUserKey(String key){
		ContentValues contentValues=new ContentValues();
		contentValues.put("userkey", key);
		// This adds a new row holding only the key, and since getters read the last row, name,
		// nick and type then read as null.
		userDatabase.insert("userble","_id",contentValues);
	}
	
	public void savePushType(String pushType){
		ContentValues contentValues=new ContentValues();
		contentValues.put("pushType", pushType);
		pushDatabase.insert("pushtypeble","_id",contentValues);
	}
	
	public void saveUserHead(String userHead){
		ContentValues contentValues=new ContentValues();
		contentValues.put("userhead", userHead);
		headDatabase.insert("userheadble","_id",contentValues);
	}
	
	public void updateUserNick(String username){
		// There is no WHERE clause, so every row in userble gets the new nick.
		userDatabase.execSQL("update userble set usernick=?",new String[]{username});
	}
	
	public void updateUserName(String name){
		userDatabase.execSQL("update userble set username=?",new String[]{name});
	}

	//查询用户key
	public String getUserKey(){
		String userKey=null;
		Cursor cursor=userDatabase.rawQuery("select * from userble", null);
		// Each row overwrites the previous value, leaving the last row's key, or null when the
		// table is empty.
		while (cursor.moveToNext()) {
			userKey=(cursor.getString(cursor.getColumnIndex("userkey")));
		}
		return userKey;
	}
	
	//查询登录密码的摘要
	public String getUserPwd(){
		String usepwd=null;
		Cursor cursor=userDatabase.rawQuery("select * from userble", null);
		while (cursor.moveToNext()) {
			usepwd=(cursor.getString(cursor.getColumnIndex("userpwd")));
		}
		return usepwd;
	}
	
	//查询简化的登录密码
	public String getUserPwdSimple(){
		String usepwdSimple=null;
		Cursor cursor=userDatabase.rawQuery("select * from userble", null);
		//表中没有userpwdSimple列时返回null
		int column=cursor.getColumnIndex("userpwdSimple");
		// A column index of -1 skips the loop, so the result stays null.
		while (column >= 0 && cursor.moveToNext()) {
			usepwdSimple=(cursor.getString(column));
		}
		return usepwdSimple;
	}
	
	//查询用户昵称
	public String getUserNick(){
		String userNick=null;
		Cursor cursor=userDatabase.rawQuery("select * from userble", null);
		while (cursor.moveToNext()) {
			userNick=(cursor.getString(cursor.getColumnIndex("usernick")));
		}
		return userNick;
	}
	
	//查询用户名
	public String getUserName(){
		String userName=null;
		Cursor cursor=userDatabase.rawQuery("select * from userble", null);
		while (cursor.moveToNext()) {
			userName=(cursor.getString(cursor.getColumnIndex("username")));
		}
		return userName;
	}
	
	//查询用户类型
	public String getUserType(){
		String userType=null;
		Cursor cursor=userDatabase.rawQuery("select * from userble", null);
		while (cursor.moveToNext()) {
			userType=(cursor.getString(cursor.getColumnIndex("usertype")));
		}
		return userType;
	}
	
	//查询推送类型
	public String getPushType(){
		String pushType=null;
		Cursor cursor=pushDatabase.rawQuery("select * from pushtypeble", null);
		while (cursor.moveToNext()) {
			pushType=(cursor.getString(cursor.getColumnIndex("pushType")));
		}
		return pushType;
	}
	
	public void clearPushType(){
		// The comparison holds for every non-null pushType, so only rows whose pushType is NULL
		// remain.
		pushDatabase.execSQL("delete from pushtypeble where pushType=pushType");
	}
	
	public String getUserHead(){
		String userhead=null;
		Cursor cursor=headDatabase.rawQuery("select * from userheadble", null);
		while (cursor.moveToNext()) {
			userhead=(cursor.getString(cursor.getColumnIndex("userhead")));
		}
		cursor.close();
		return userhead;
	}
	
	//清除所有用户记录
	public void clearUsers(){
		// This removes every row, and getters then return null until saveUser or saveUserKey runs
		// again.
		userDatabase.execSQL("delete from userble");
	}
}
