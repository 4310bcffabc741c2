/*
 * Keeps event rows in a local SQLite database, with one table per registered event type, and
 * manages uploads of packed events. The helper builds every table from the events list on create.
 * On upgrade or downgrade it drops and recreates them, so stored rows are lost.
 * updatePackEventResult deletes or counts failures for an uploaded pack. queryEventByPriority
 * reads rows in ascending _id order into JSON pairs for logging and upload.
 */
package app.event

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.util.DebugLog
import org.json.JSONObject

class OpenEventDbStore(
    context: Context,
    val appId: String,
    val dbName: String,
    val config: OpenTrackerConfig,
) {
    /**
     * Created on first access, so the database is not opened until a read or write needs it.
     */
    val dbHelper: EventDbHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        EventDbHelper(context, dbName)
    }

    /**
     * Every event type listed here gets a table in onCreate and is dropped in onUpgrade; adding a
     * type means adding it here.
     */
    val events = ArrayList<BaseEvent>()
    val priorityEvents = ArrayList<BaseEvent>()

    init {
        // The same OpenEvent instance is placed in both lists.
        val openEvent = OpenEvent("", "")
        events.add(openEvent)
        events.add(PackEvent())
        priorityEvents.add(openEvent)
    }

    /**
     * The schema version is fixed at 1; any other stored version triggers onUpgrade or
     * onDowngrade.
     */
    inner class EventDbHelper(context: Context, dbName: String) : SQLiteOpenHelper(context, dbName, null, 1) {
        override fun onCreate(db: SQLiteDatabase?) {
            // All CREATE TABLE statements run in one transaction; a failure is logged rather than
            // thrown, so the transaction is not marked successful.
            try {
                db?.beginTransaction()
                for (e in events) {
                    db?.execSQL(e.getCreateTableSql())
                }
                db?.setTransactionSuccessful()
            } catch (e: Throwable) {
                DebugLog.error("OpenEventDBHelper", "onCreate error", e)
            } finally {
                endTransactionSafely(db)
            }
        }

        /**
         * Drops every listed table in one transaction, then calls onCreate after that transaction
         * is ended, so the recreate runs in its own transaction.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            try {
                db.beginTransaction()
                for (event in events) {
                    db.execSQL("DROP TABLE IF EXISTS " + event.getTableName())
                }
                db.setTransactionSuccessful()
            } catch (e: Throwable) {
                DebugLog.error("OpenEventDBHelper", "upgrade db failed", e)
            } finally {
                endTransactionSafely(db)
            }
            onCreate(db)
        }

        /**
         * A downgrade takes the same drop-and-recreate path.
         */
        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            onUpgrade(db, oldVersion, newVersion)
        }
    }

    /**
     * On success the pack row is deleted. On failure failCount rises and is written back until it
     * reaches max(config.deleteEventFailCount, 1), and then the row is deleted. With a limit of 3,
     * failures one and two update the row and failure three deletes it. A limit of 0 is raised to
     * 1, so the first failure deletes.
     */
    fun updatePackEventResult(packEvent: PackEvent, sendSuccess: Boolean) {
        var db: SQLiteDatabase? = null
        try {
            db = dbHelper.writableDatabase
            if (sendSuccess) {
                // 发送成功，删除 packEvent
                val delCount = db.delete("open_pack_event", "_id = ?", arrayOf(packEvent.rowId.toString()))
                if (delCount < 0) {
                    DebugLog.error("OpenEventDBStore", "delete data failed")
                }
            } else {
                // The count is raised on the object before any write, so it stays raised even if
                // the database call later fails.
                packEvent.failCount++
                val deleteCount = Math.max(config.deleteEventFailCount, 1)
                if (packEvent.failCount < deleteCount) {
                    // 发送失败，且连续失败次数小于 fail count, 更新 fail count
                    db.execSQL("UPDATE open_pack_event SET fail_count=" + packEvent.failCount + " WHERE _id=" + packEvent.rowId)
                } else {
                    // 失败次数达到上限，直接删除发送失败的数据
                    DebugLog.error("OpenEventDBStore", "delete packEvent because fail too much. dbId=" + packEvent.rowId)
                    val delCount = db.delete("open_pack_event", "_id = ?", arrayOf(packEvent.rowId.toString()))
                    if (delCount < 0) {
                        DebugLog.error("OpenEventDBStore", "delete data failed")
                    }
                }
            }
        } catch (e: Throwable) {
            DebugLog.error("OpenEventDBStore", "handleSendPackEvent failed", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    /**
     * originJson comes from fillJson and uploadJson from toEventJson for the same row.
     */
    data class QueryEventData(val originJson: JSONObject, val uploadJson: JSONObject)
    /**
     * maxId is the highest rowId read, or 0 when no row was read.
     */
    data class QueryEventResult(val eventList: ArrayList<QueryEventData>, val maxId: Long)

    companion object {
        /**
         * The single event instance is reused as a row reader: readFromCursor overwrites its
         * fields for each row before it is converted.
         */
        @JvmStatic
        fun queryEventByPriority(
            db: SQLiteDatabase,
            event: BaseEvent,
            maxByteSize: Int,
            maxEventCount: Int,
            startId: Long?,
        ): QueryEventResult {
            val resultList = ArrayList<QueryEventData>()
            var cursor: Cursor? = null
            var maxId = 0L
            try {
                // 通过 startId 限定查询范围
                var sql = if (startId != null && startId >= 0) {
                    "SELECT * FROM " + event.getTableName() + " WHERE _id <=  " + startId + "  ORDER BY _id LIMIT " + maxEventCount
                } else {
                    "SELECT * FROM " + event.getTableName() + " ORDER BY _id LIMIT " + maxEventCount
                }
                cursor = db.rawQuery(sql, null)

                var count = 0
                while (cursor.moveToNext() && count <= maxByteSize) {
                    event.readFromCursor(cursor)
                    var logJson = JSONObject()
                    // If a conversion fails, an empty JSONObject is kept and the row is still
                    // added.
                    try {
                         logJson = event.fillJson(logJson)
                    } catch (e: Throwable) {
                         DebugLog.error("BaseEvent", "write pack failed", e)
                    }
                    var uploadJson = JSONObject()
                    try {
                         uploadJson = event.toEventJson()
                    } catch (e: Throwable) {
                         DebugLog.error("BaseEvent", "write pack failed", e)
                    }
                    resultList.add(QueryEventData(logJson, uploadJson))

                    if (event.rowId > maxId) {
                        maxId = event.rowId
                    }
                    count++
                }
            } catch (e: Throwable) {
                // On a query error, the rows collected so far are still returned.
                DebugLog.error("OpenEventDBStore", "queryEventByPriority failed", e)
            } finally {
                cursor?.close()
            }
            return QueryEventResult(resultList, maxId)
        }

        @JvmStatic
        fun endTransactionSafely(db: SQLiteDatabase?) {
            if (db != null && db.isOpen) {
                try {
                    if (db.inTransaction()) {
                        db.endTransaction()
                    }
                } catch (e: Throwable) {
                    DebugLog.error("OpenEventDBHelper", "end transaction failed", e)
                }
            }
        }
    }
}
