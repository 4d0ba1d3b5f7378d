/*
 * Reads and writes medication alarm rows in the clockalarm table, each row holding a time, a drug
 * name, a dose, a repeat string and an on/off flag. Every method gets its own handle from the
 * helper and runs one statement. All methods except updateIsclose close that handle before
 * returning, so those keep no connection between calls. Lookups by name treat the drug name as a
 * group key, since several rows can share a name, one per time. Single-value lookups return an
 * empty string when nothing matches, and list lookups return an empty list.
 */
package com.tallevo.cancerprevention_anticancer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tallevo.cancerprevention_anticancer.entity.medictimerEntity;
import com.tallevo.cancerprevention_anticancer.utils.DebugUtil;

import java.util.ArrayList;

/**
 * 服药闹钟dao类
 */
public class ClockAlarmDao {
	private Context context;
	/**
	 * One helper per DAO; each method below asks it for a fresh database handle.
	 */
	private ClockAlarmDBOpenHelper helper;

	public ClockAlarmDao(Context context) {
		this.context = context;
		helper = new ClockAlarmDBOpenHelper(context);
		Log.v("HSL", "ClockAlarmDao.............................");
	}

	/**
	 * 查询全部闹钟
	 */
	public ArrayList<medictimerEntity> findAll() {
		// Returns every alarm in table order with all six columns. The integer id is turned into
		// its decimal string so it matches the String ids taken by delete and idFindAll.
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT id,medictime, medicname, medicnum ,medicrepeat ,isclose FROM clockalarm",
						null);
		ArrayList<medictimerEntity> medictimes = new ArrayList<medictimerEntity>();

		while (cursor.moveToNext()) {
			medictimerEntity medictimerEntity = new medictimerEntity();
			medictimerEntity.setId(String.valueOf(cursor.getInt(cursor
					.getColumnIndex("id"))));
			medictimerEntity.setMedictime(cursor.getString(cursor
					.getColumnIndex("medictime")));
			medictimerEntity.setMedicname(cursor.getString(cursor
					.getColumnIndex("medicname")));
			medictimerEntity.setMedicnum(cursor.getString(cursor
					.getColumnIndex("medicnum")));
			medictimerEntity.setMedicrepeat(cursor.getString(cursor
					.getColumnIndex("medicrepeat")));
			medictimerEntity.setIsclose(cursor.getString(cursor
					.getColumnIndex("isclose")));
			medictimes.add(medictimerEntity);
			Log.i("HSL+findAll", medictimerEntity.toString());
		}
		cursor.close();
		db.close();
		Log.i("HSL", "查询成功。。。。。。。。。。。。。。");
		return medictimes;
	}
	
	
	/**
	 * 查询药品时间（分组）
	 */
	public ArrayList<medictimerEntity> findtimerAll() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Grouping and ordering by medictime yields one entity per distinct time, sorted
		// ascending, with only the time set. Example: rows at 08:00, 20:00 and 08:00 give two
		// entities, 08:00 then 20:00.
		Cursor cursor = db.query("clockalarm", new String[] { "medictime" },
				null, null, "medictime", null, "medictime");
		ArrayList<medictimerEntity> medictimes = new ArrayList<medictimerEntity>();

		while (cursor.moveToNext()) {
			medictimerEntity medictimerEntity = new medictimerEntity();
			medictimerEntity.setMedictime(cursor.getString(0));
			medictimes.add(medictimerEntity);

		}
		cursor.close();
		db.close();
		Log.i("HSL", "查询时间成功.....");
		return medictimes;
	}
	
	/**
	 * 查询药品信息（按时间分组）
	 */
	public ArrayList<medictimerEntity> findAllData() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Also one row per distinct time, but id, name and dose are not aggregated, so SQLite
		// fills them from a single row of each group. Other drugs sharing that time are not
		// returned.
		Cursor cursor = db.query("clockalarm", new String[] { "id",
				"medicname", "medicnum", "medictime" }, null, null,
				"medictime", null, "medictime");
		ArrayList<medictimerEntity> medictimes = new ArrayList<medictimerEntity>();

		while (cursor.moveToNext()) {
			medictimerEntity medictimerEntity = new medictimerEntity();
			medictimerEntity.setId(cursor.getString(0));
			medictimerEntity.setMedicname(cursor.getString(1));
			medictimerEntity.setMedicnum(cursor.getString(2));
			medictimerEntity.setMedictime(cursor.getString(3));
			medictimes.add(medictimerEntity);

		}
		cursor.close();
		db.close();
		Log.i("HSL", "查询时间成功.....");
		return medictimes;
	}

	/**
	 * 添加闹钟
	 */

	public void add(String medictime, String medicname, String medicnum, String medicrepeat, String isclose) {
		// The id column is left out of the values so AUTOINCREMENT assigns it.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("medictime", medictime);
		values.put("medicname", medicname);
		values.put("medicnum", medicnum);
		values.put("medicrepeat", medicrepeat);
		values.put("isclose", isclose);
		db.insert("clockalarm", null, values);
		Log.i("HSL", "添加成功。。。。。。。。。。。");
		Log.i("HSL+add", values.toString());
		db.close();

	}

	/**
	 * 查询闹钟（部分信息，按药品名称排序）
	 */
	public ArrayList<medictimerEntity> findPart() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Column positions follow the SELECT list: 0 id, 1 time, 2 name, 3 dose. Repeat and
		// isclose are not read, so those fields stay unset on the returned entities.
		Cursor cursor = db
				.rawQuery(
						"SELECT id,medictime, medicname, medicnum FROM clockalarm ORDER BY medicname",
						null);
		ArrayList<medictimerEntity> medics = new ArrayList<medictimerEntity>();

		medics.clear();
		while (cursor.moveToNext()) {
			medictimerEntity medictimerEntity = new medictimerEntity();
			String id = cursor.getString(0);
			String medicname = cursor.getString(2);
			String medicnum = cursor.getString(3);
			String medictime = cursor.getString(1);
			medictimerEntity.setId(id);
			medictimerEntity.setMedicname(medicname);
			medictimerEntity.setMedicnum(medicnum);
			medictimerEntity.setMedictime(medictime);
			medics.add(medictimerEntity);
		}
		cursor.close();
		db.close();
		return medics;
	}

	/**
	 * 查询闹钟（部分信息-药品名称）,按药品名称分组查询
	 */
	public ArrayList<medictimerEntity> findNamePart() {

        	SQLiteDatabase db = helper.getReadableDatabase();
 	   		// Grouping by medicname gives one entity per distinct drug name, ordered by id. The id
 	   		// comes from one row of that group, so it identifies only one of that drug's alarms;
 	   		// findIdPart returns all of them.
 	   		Cursor cursor = db.query("clockalarm", new String[]{"id","medicname","medicnum","medictime"},null, null, "medicname",null,"id");

            ArrayList<medictimerEntity> medics =  new ArrayList<medictimerEntity>();
            medics.clear();
            while(cursor.moveToNext()){
            	medictimerEntity medictimerEntity = new  medictimerEntity();
                String id =cursor.getString(0);
                String medicname =cursor.getString(cursor.getColumnIndex("medicname"));
                medictimerEntity.setId(id);
                medictimerEntity.setMedicname(medicname);
                medics.add(medictimerEntity);
            }
            cursor.close();
            db.close();
            return medics;
 	}

	
	

	/**
	 * 删除闹钟
	 * 
	 * @param id
	 *            闹钟id
	 */
	public void delete(String id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The id is bound as an argument and compared with the integer column; an id with no row
		// deletes nothing and raises no error.
		db.execSQL("DELETE FROM clockalarm WHERE id=?", new Object[]{ id });
		db.close();
		Log.i("HSL", "删除成功。。。。。");
	}

	
	   //是否提醒
    public   boolean updateIsclose(String medicname, String isclose) {  
      // Writes the flag to every alarm sharing that drug name at once. Returns true when at least
      // one row changed, and false when no row has that name.
      SQLiteDatabase db = helper.getWritableDatabase();  
      
      ContentValues values = new ContentValues();
	   values.put("isclose", isclose);
	   
      int rownumber = db.update(
    		  "clockalarm",
    		  values, 
		  "medicname=?", 
		  new String[]{ medicname }
		  );  
      return rownumber == 0 ? false : true;  
  } 
    
    public ArrayList<String> findTimePart(String medicname) {
 	   SQLiteDatabase db = helper.getReadableDatabase();
 	   // Returns all times stored for the drug, in table order with no sorting; the list is empty
 	   // when the name is unknown.
 	   Cursor cursor = db.rawQuery("SELECT medictime FROM clockalarm where medicname=?", new String[]{medicname});
 	   ArrayList<String> medics = new ArrayList<String>();
 	  medics.clear();
       while(cursor.moveToNext()){
           String medictime =cursor.getString(cursor.getColumnIndex("medictime"));
           medics.add(medictime);
       }
       cursor.close();
       db.close();
       return medics;
    }
    
    
    public String findIsclosePart(String medicname) {
    	   SQLiteDatabase db = helper.getReadableDatabase();
    	   // The loop overwrites on each row, so the flag of the last matching row is returned; ""
    	   // is returned when the name has no row.
    	   Cursor cursor = db.rawQuery("SELECT isclose FROM clockalarm where medicname=?", new String[]{medicname});
    	   String isclose = "";
          while(cursor.moveToNext()){
              isclose =cursor.getString(cursor.getColumnIndex("isclose"));
              
          }
          cursor.close();
          db.close();
          DebugUtil.debug("=====查询了isclose======"+isclose);
          return isclose;
       }
    

    
    // 查询重复星期
    public String findRepeat(String medicname) {
    	   SQLiteDatabase db = helper.getReadableDatabase();
    	   // Same last-row rule: with two rows for one drug, the second row's repeat string is
    	   // returned.
    	   Cursor cursor = db.rawQuery("SELECT medicrepeat FROM clockalarm where medicname=?", new String[]{medicname});
    	   String medicrepeat = "";
          while(cursor.moveToNext()){
              medicrepeat =cursor.getString(cursor.getColumnIndex("medicrepeat"));
          }
          cursor.close();
          db.close();
          Log.i("HSL", "查询成功,重复星期为:"+medicrepeat);
          return medicrepeat;
    }
    
    // 查询服药剂量
    public String findNum(String medicname) {
    	   SQLiteDatabase db = helper.getReadableDatabase();
    	   // Returns the dose of the last matching row, or "" when the name has no row.
    	   Cursor cursor = db.rawQuery("SELECT medicnum FROM clockalarm where medicname=?", new String[]{medicname});
    	   String medicnum = "";
          while(cursor.moveToNext()){
        	  medicnum =cursor.getString(cursor.getColumnIndex("medicnum"));
          }
          cursor.close();
          db.close();
          Log.i("HSL", "查询成功,服药剂量为:"+medicnum);
          return medicnum;
    }


	public ArrayList<String> findIdPart(String medicname) {
	   SQLiteDatabase db = helper.getReadableDatabase();
	   // Collects the ids of every alarm for the drug, for example so a caller can pass each one
	   // to delete.
	   Cursor cursor = db.rawQuery("SELECT id FROM clockalarm where medicname=?", new String[]{medicname});
	   ArrayList<String> medics = new ArrayList<String>();
	   medics.clear();
      while(cursor.moveToNext()){
          String id =cursor.getString(cursor.getColumnIndex("id"));
          medics.add(id);
      }
      cursor.close();
      db.close();
      Log.i("HSL", "根据药品名称分组查询id成功");
      Log.i("HSL+id查询", medics.toString());
      return medics;
   }
    
    
    
    //根据id查询实体类
    public medictimerEntity idFindAll(String id) {
 	   SQLiteDatabase db = helper.getReadableDatabase();
 	   // Always returns an entity, never null; with no matching row its fields stay unset. Isclose
 	   // is not copied even though SELECT * reads it.
 	   Cursor cursor = db.rawQuery("SELECT * FROM clockalarm where id=?", new String[]{id});
 	  medictimerEntity medictimerEntity = new medictimerEntity();
       while(cursor.moveToNext()){
           String medicname =cursor.getString(cursor.getColumnIndex("medicname"));
           String medicnum =cursor.getString(cursor.getColumnIndex("medicnum"));
           String medictime =cursor.getString(cursor.getColumnIndex("medictime"));
           String medicrepeat =cursor.getString(cursor.getColumnIndex("medicrepeat"));
           medictimerEntity.setMedicname(medicname);
           medictimerEntity.setMedicnum(medicnum);
           medictimerEntity.setMedictime(medictime);
           // The id is taken from the argument rather than from the cursor.
           medictimerEntity.setId(id);
           medictimerEntity.setMedicrepeat(medicrepeat);
       }
       cursor.close();
       db.close();
       Log.i("HSL+id查询实体类", medictimerEntity.toString());
       return medictimerEntity;
    }

    

}
