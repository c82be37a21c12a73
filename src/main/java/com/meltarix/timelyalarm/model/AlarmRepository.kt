/*
 * Maps Alarm objects to rows of one SQLite table. Reads run through query, which builds each Alarm
 * by column position. Writes go through values and update, keyed by id, and delete also cancels
 * the alarm's AlarmManager entry through AlarmHelper.
 */
package com.meltarix.timelyalarm.model

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.meltarix.timelyalarm.timeutil.AlarmHelper

/**
 * The alarms, stored in SQLite.
 */
class AlarmRepository(val context: Context) : SQLiteOpenHelper(context, "alarms.db", null, 1) {

    /**
     * query reads columns by index, so adding or reordering columns here shifts every
     * getInt/getString position there.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE alarms (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, enabled INTEGER," +
                " days INTEGER, label TEXT, repeating INTEGER, vibrate INTEGER, sound_name TEXT," +
                " sound_uri TEXT, type INTEGER, next_day INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Runs a fresh query on every read and returns all alarms ordered by id.
     */
    val alarms: ArrayList<Alarm>
        get() = query(null, null)

    /** Returns the new id, or -1 when the row could not be added. */
    fun insertAlarm(alarm: Alarm): Int = writableDatabase.insert("alarms", null, values(alarm)).toInt()

    fun getAlarm(id: Int): Alarm? = query("id = ?", arrayOf(id.toString())).firstOrNull()

    /**
     * Updates the row whose id matches and never inserts. An unsaved alarm (id 0 from createAlarm)
     * therefore changes nothing.
     */
    fun save(alarm: Alarm) {
        update(alarm.id, values(alarm))
    }

    /** Removes the alarm's row and its AlarmManager alarm. */
    fun delete(alarm: Alarm) {
        writableDatabase.delete("alarms", "id = ?", arrayOf(alarm.id.toString()))
        AlarmHelper.cancelAlarm(context, alarm)
    }

    /** False when no row changed. */
    fun setAlarmEnabled(id: Int, on: Boolean): Boolean =
        update(id, ContentValues().apply { put("enabled", on) }) > 0

    private fun update(id: Int, values: ContentValues) =
        writableDatabase.update("alarms", values, "id = ?", arrayOf(id.toString()))

    /**
     * id is left out, so inserts get a new AUTOINCREMENT id and updates keep the row's id.
     * Booleans are stored as 1 or 0, which query compares with == 1.
     */
    private fun values(alarm: Alarm) = ContentValues().apply {
        put("time", alarm.time)
        put("enabled", alarm.isEnabled)
        put("days", alarm.days)
        put("label", alarm.label)
        put("repeating", alarm.repeat)
        put("vibrate", alarm.vibrate)
        put("sound_name", alarm.soundName)
        put("sound_uri", alarm.soundUri)
        put("type", alarm.type)
        put("next_day", alarm.nextDay)
    }

    private fun query(selection: String?, args: Array<String>?): ArrayList<Alarm> {
        val list = ArrayList<Alarm>()
        // A null column list returns the table's columns in declaration order. use closes the
        // cursor even if building an Alarm throws.
        readableDatabase.query("alarms", null, selection, args, null, null, "id").use {
            while (it.moveToNext()) {
                list.add(
                    Alarm(
                        it.getInt(0), it.getInt(1), it.getInt(2) == 1, it.getInt(3), it.getString(4),
                        it.getInt(5) == 1, it.getInt(6) == 1, it.getString(7), it.getString(8),
                        it.getInt(9), it.getInt(10) == 1
                    )
                )
            }
        }
        return list
    }
}
