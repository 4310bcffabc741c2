/*
 * Stores one named event with an optional params string in common_event. It adds two columns after
 * the base four, written through ContentValues and read back at cursor indexes 4 and 5.
 */
package app.event

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONException
import org.json.JSONObject

class OpenEvent(var eventName: String, var params: String?) :BaseEvent() {

    /**
     * Appended after the base columns so their positions stay 4 and 5, which readFromCursor
     * depends on.
     */
    override fun getColumns(): ArrayList<String> {
        val columns = super.getColumns()
        columns.add("event")
        columns.add("varchar")
        columns.add("params")
        columns.add("varchar")
        return columns
    }

    override fun getTableName(): String {
        return "common_event"
    }

    /**
     * Uses event_name, event_params and event_time keys, while fillJson writes event and params
     * next to the base fields.
     */
    @Throws(JSONException::class)
    override fun toEventJson(): JSONObject  {
        val jsonObject = JSONObject()
        jsonObject.put("event_name", eventName)
        jsonObject.put("event_params", params)
        jsonObject.put("event_time", localTimeMs)
        return jsonObject
    }

    /**
     * Base fields are written first, then the event's own name and params under the column names.
     */
    @Throws(JSONException::class)
    override fun fillJson(data: JSONObject): JSONObject {
        super.fillJson(data)
        data.put("event", eventName)
        data.put("params", params)
        return data
    }

    override fun fillContentValues(cv: ContentValues) {
        super.fillContentValues(cv)
        cv.put("event", eventName)
        cv.put("params", params)
    }

    override fun readFromCursor(cursor: Cursor) {
        super.readFromCursor(cursor)
        eventName = cursor.getString(4)
        params = cursor.getString(5)
    }

}
