/*
 * Stores medicines and their reminder times in two SQLite tables, and each time row points at its
 * medicine through timer_id. Reads turn cursor rows into MedicTimer and MedicTimerTime objects
 * ordered by id. Writes build ContentValues from the getters and never include an entity's own id,
 * so SQLite assigns ids on insert. The helper opens the database on the first read or write and
 * creates both tables at that point.
 */
package com.tallevo.cancerprevention_anticancer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallevo.cancerprevention_anticancer.entity.MedicTimer;
import com.tallevo.cancerprevention_anticancer.entity.MedicTimerTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 服药提醒（新）dao: the medicines (table medic_timer) and their reminder times (table
 * medic_timer_time) in medictimer.db.
 */
public class MedicTimerDao {
    private final SQLiteOpenHelper helper;

    public MedicTimerDao(Context context) {
        // Version 1. onCreate runs only when the database file does not exist yet, so editing the
        // table definitions here leaves an existing database on a device unchanged.
        helper = new SQLiteOpenHelper(context, "medictimer.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table medic_timer (id integer primary key autoincrement, name text,"
                        + " description text, dosage integer, unit text, times text, cycle text, switch_state integer)");
                db.execSQL("create table medic_timer_time (id integer primary key autoincrement,"
                        + " timer_id integer, time text, start_date text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public List<MedicTimer> getAllMedics() {
        return queryTimers(null, null);
    }

    public MedicTimer getTimer(int id) {
        List<MedicTimer> timers = queryTimers("id = ?", new String[]{String.valueOf(id)});
        // id is the primary key, so at most one row matches; null means no such medicine.
        return timers.isEmpty() ? null : timers.get(0);
    }

    public List<MedicTimerTime> getTimes(int timerId) {
        List<MedicTimerTime> times = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().query("medic_timer_time", null, "timer_id = ?",
                new String[]{String.valueOf(timerId)}, null, null, "id");
        while (c.moveToNext()) {
            MedicTimerTime time = new MedicTimerTime();
            time.setId(c.getInt(c.getColumnIndex("id")));
            time.setTimerId(c.getInt(c.getColumnIndex("timer_id")));
            time.setTime(c.getString(c.getColumnIndex("time")));
            time.setStartDate(c.getString(c.getColumnIndex("start_date")));
            times.add(time);
        }
        c.close();
        return times;
    }

    public long insertTimer(MedicTimer timer) {
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails; the id already on the
        // entity is ignored.
        return helper.getWritableDatabase().insert("medic_timer", null, values(timer));
    }

    public long insertTime(MedicTimerTime time) {
        return helper.getWritableDatabase().insert("medic_timer_time", null, values(time));
    }

    public void updateTimer(int id, MedicTimer timer) {
        // Overwrites every column except id, so a null String field on the entity sets that column
        // to NULL.
        helper.getWritableDatabase().update("medic_timer", values(timer), "id = ?", new String[]{String.valueOf(id)});
    }

    public void updateTime(int id, MedicTimerTime time) {
        helper.getWritableDatabase().update("medic_timer_time", values(time), "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteTime(int id) {
        helper.getWritableDatabase().delete("medic_timer_time", "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteTimer(int id) {
        // The times go first, so no reminder row is left pointing at a medicine that is already
        // gone.
        helper.getWritableDatabase().delete("medic_timer_time", "timer_id = ?", new String[]{String.valueOf(id)});
        helper.getWritableDatabase().delete("medic_timer", "id = ?", new String[]{String.valueOf(id)});
    }

    private List<MedicTimer> queryTimers(String selection, String[] args) {
        List<MedicTimer> timers = new ArrayList<>();
        // A null selection with null args returns every medicine.
        Cursor c = helper.getReadableDatabase().query("medic_timer", null, selection, args, null, null, "id");
        while (c.moveToNext()) {
            MedicTimer timer = new MedicTimer();
            // Column lookups by name work because a null column list selects every column.
            timer.setId(c.getInt(c.getColumnIndex("id")));
            timer.setName(c.getString(c.getColumnIndex("name")));
            timer.setDescription(c.getString(c.getColumnIndex("description")));
            timer.setDosage(c.getInt(c.getColumnIndex("dosage")));
            timer.setUnit(c.getString(c.getColumnIndex("unit")));
            timer.setTimes(c.getString(c.getColumnIndex("times")));
            timer.setCycle(c.getString(c.getColumnIndex("cycle")));
            timer.setSwitchState(c.getInt(c.getColumnIndex("switch_state")));
            timers.add(timer);
        }
        c.close();
        return timers;
    }

    private static ContentValues values(MedicTimer timer) {
        ContentValues v = new ContentValues();
        v.put("name", timer.getName());
        v.put("description", timer.getDescription());
        v.put("dosage", timer.getDosage());
        v.put("unit", timer.getUnit());
        v.put("times", timer.getTimes());
        v.put("cycle", timer.getCycle());
        v.put("switch_state", timer.getSwitchState());
        return v;
    }

    private static ContentValues values(MedicTimerTime time) {
        ContentValues v = new ContentValues();
        v.put("timer_id", time.getTimerId());
        v.put("time", time.getTime());
        v.put("start_date", time.getStartDate());
        return v;
    }
}
