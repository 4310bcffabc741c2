/*
 * Stores one batch of events as a row of the open_pack_event table. The batch data is kept as JSON
 * array text, along with an event count and a send-failure count. It writes itself to
 * ContentValues and reads itself back from a cursor by column position. It also produces the
 * upload body under the "common_events" key.
 */
package app.event

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONArray
import org.json.JSONObject

class PackEvent : BaseEvent() {
    var eventCount: Int = 0
    var failCount: Int = 0
    var uploadTimeMs: Long = 0
    var dataJsonArray: JSONArray? = null
    var uploadJsonArray: JSONArray? = null

    /**
     * Names and SQL types alternate in pairs. The column order must match the indices 0 to 5 used
     * in readFromCursor.
     */
    override fun getColumns(): ArrayList<String> {
        return arrayListOf(
            "_id", "integer primary key autoincrement",
            "local_time_ms", "integer",
            "data_json_string", "text",
            "upload_data", "text",
            "event_count", "integer",
            "fail_count", "integer"
        )
    }

    /**
     * Null arrays are not added, since JSONObject.put with null removes the key.
     */
    override fun fillJson(data: JSONObject): JSONObject {
        super.fillJson(data)
        data.put("event_count", eventCount)
        data.put("fail_count", failCount)
        data.put("data_json_string", dataJsonArray)
        data.put("upload_data", uploadJsonArray)
        return data
    }

    /**
     * _id is not written, so SQLite assigns it through autoincrement.
     */
    override fun fillContentValues(values: ContentValues) {
        values.put("local_time_ms", localTimeMs)
        // A null array is stored as the text "null", which fails to parse back to an array when
        // read.
        val dataJsonString = try { dataJsonArray.toString() } catch (e: Exception) { "" }
        values.put("data_json_string", dataJsonString)
        val uploadDataString = try { uploadJsonArray.toString() } catch (e: Exception) { "" }
        values.put("upload_data", uploadDataString)
        values.put("event_count", eventCount)
        values.put("fail_count", failCount)
    }

    /**
     * Relies on SELECT * returning the columns in the order given by getColumns.
     */
    override fun readFromCursor(cursor: Cursor) {
        rowId = cursor.getLong(0)
        localTimeMs = cursor.getLong(1)
        val dataJsonString = cursor.getString(2)
        val uploadString = cursor.getString(3)
        eventCount = cursor.getInt(4)
        failCount = cursor.getInt(5)
        // A parse failure leaves the field with whatever value it held before this call.
        try {
            dataJsonArray = JSONArray(dataJsonString)
        } catch (ignore: Exception) {
        }
        try {
            uploadJsonArray = JSONArray(uploadString)
        } catch (ignore: Exception) {
        }
    }

    override fun getTableName(): String {
        return "open_pack_event"
    }

    /**
     * If uploadJsonArray is null, the key is left out and the object is empty.
     */
    override fun toEventJson(): JSONObject {
        val json = JSONObject()
        json.put("common_events", uploadJsonArray)
        return json
    }

    override fun toString(): String {
        return super.toString() + " PackEvent{" + "eventCount=" + eventCount + ", failCount=" + failCount + '}'
    }
}
