/*
 * Stores analytics events in one SQLite table at database version 1, with the two parameter maps
 * kept as JSON text. saveEvent writes one row, loadEvents reads every row back as an ExpandedEvent
 * with the oldest device time first, and deleteEvents removes rows by event id. DefaultDataService
 * loads pending events through this class at start and deletes them after a successful send.
 */
package dev.deeplink.analytics.core.datastore.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import dev.deeplink.analytics.core.datastore.ExpandedEvent
import dev.deeplink.analytics.core.datastore.IDataStore
import org.json.JSONObject

/** The events table in the app's private database "dlink_analytics.db". */
class EventDatabase(context: Context) : SQLiteOpenHelper(context, "dlink_analytics.db", null, 1), IDataStore {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE events (event_id TEXT PRIMARY KEY, event_name TEXT, event_time INTEGER, " +
                "device_time INTEGER, event_params TEXT, custom_params TEXT, priority INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    override fun saveEvent(event: Event): Boolean = try {
        val values = ContentValues().apply {
            put("event_id", event.eventId)
            put("event_name", event.eventName)
            put("event_time", event.eventTime)
            put("device_time", event.deviceTime)
            put("event_params", event.eventParams?.let { JSONObject(it).toString() })
            put("custom_params", event.customParams?.let { JSONObject(it).toString() })
            put("priority", event.priority)
        }
        // CONFLICT_REPLACE makes a second save with the same event id overwrite the earlier row
        // instead of failing. A -1 row id or any exception gives false.
        writableDatabase.insertWithOnConflict("events", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1L
    } catch (e: Exception) {
        false
    }

    override fun loadEvents(): List<ExpandedEvent> {
        val events = ArrayList<ExpandedEvent>()
        // Columns are read by position, which follows the CREATE TABLE order. Sorting by
        // device_time puts the oldest events first, which is the order flush takes them in.
        readableDatabase.query("events", null, null, null, null, null, "device_time").use { cursor ->
            while (cursor.moveToNext()) {
                events.add(ExpandedEvent().apply {
                    eventId = cursor.getString(0)
                    eventName = cursor.getString(1)
                    eventTime = cursor.getLong(2)
                    deviceTime = cursor.getLong(3)
                    eventParams = cursor.getString(4)?.let { toMap(JSONObject(it)) }
                    customParams = cursor.getString(5)?.let { toMap(JSONObject(it)) }
                    priority = cursor.getInt(6)
                })
            }
        }
        return events
    }

    override fun deleteEvents(eventIds: List<String>): Int {
        if (eventIds.isEmpty()) return 0
        // There is one placeholder per id, so ["a","b"] gives "event_id IN (?,?)" with the ids
        // bound as arguments. An empty list has already returned 0, so "IN ()" is never built.
        val marks = eventIds.joinToString(",") { "?" }
        return writableDatabase.delete("events", "event_id IN ($marks)", eventIds.toTypedArray())
    }

    /**
     * Values come back as org.json types, so a nested map is returned as a JSONObject, not as a
     * Map.
     */
    private fun toMap(json: JSONObject): Map<String, Any> =
        json.keys().asSequence().associateWith { json.get(it) }
}
