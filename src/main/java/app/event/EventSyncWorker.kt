/*
 * Packs stored events into upload batches and sends them. matchesKey first snapshots each priority
 * table's highest _id. It then repeatedly moves common_event rows into one open_pack_event row
 * inside a transaction. If a network is connected, it reads a batch of pack rows and posts one
 * UploadTask per row to a thread pool. pendingIds is shared between the synchronized matchesKey
 * and the pool threads: a rowId is added before posting and removed when the upload succeeds or
 * fails, so a pack in flight is not posted twice.
 */
package app.event

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.Build
import android.content.Context
import android.net.ConnectivityManager
import app.util.DebugLog
import app.util2.EventBus
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse
import request.JsonRequestBody
import net.ixvonix.OpenHostNetwork
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class EventSyncWorker(private val engine: EventWorker) :
    IntervalProvider() {

    /**
     * A single retry interval, read from config on each call.
     */
    override fun getIntervals(): LongArray = longArrayOf(engine.config.sendWorkerRetryIntervalMills)

    override fun shouldSkip(): Boolean {
        // Runs are skipped until engine.openTracker reports started.
        return !engine.openTracker.started
    }

    /**
     * Captured once at construction; later config changes only matter through the range check in
     * getBaseInterval.
     */
    private val startTime: Long = engine.config.sendWorkerIntervalMills
    override fun getBaseInterval(): Long {
        val config = engine.config
        // If the captured interval lies outside the current min to max range, the current
        // configured interval is used. For example, startTime 30000 with min 60000 returns
        // config.sendWorkerIntervalMills.
        if (config.sendWorkerMinIntervalMills > startTime
            || config.sendWorkerMaxIntervalMills < startTime
        ) {
            return engine.config.sendWorkerIntervalMills
        }
        return startTime
    }

    /**
     * rowIds of packs posted for upload and not yet finished; only key presence is checked.
     */
    private val pendingIds = ConcurrentHashMap<Long, Int>()

    /**
     * rowIds whose upload returned status_code 0, written from UploadTask.
     */
    private val sentIds = ConcurrentHashMap<Long, Int>()

    @Synchronized
    override fun matchesKey(from: String): Boolean {
        DebugLog.logInfo("SendWorker", "run from $from")
        val dbStore = engine.dbStore.value
        val config = engine.config
        val maxEvents = config.packContainEventMaxCount

        // 先记录各表当前最大的_id，只打包这之前写入的事件
        val maxIds = HashMap<String, Long>()
        var database: SQLiteDatabase? = null
        try {
            database = dbStore.dbHelper.readableDatabase
            for (event in dbStore.priorityEvents) {
                var cursor: Cursor? = null
                try {
                    // The snapshot bounds packing, so events inserted during this run wait for a
                    // later run. A failed query leaves only that table without a bound.
                    cursor = database.rawQuery("SELECT  MAX(_id) FROM " + event.getTableName(), null)
                    if (cursor.moveToNext()) {
                        maxIds[event.getTableName()] = cursor.getLong(0)
                    }
                } catch (e: Throwable) {
                    DebugLog.logDebug("OpenEventDBStore", "queryEventByPriority failed", e)
                } finally {
                    cursor?.close()
                }
            }
        } catch (e: Throwable) {
            DebugLog.logDebug("OpenEventDBStore", "packData failed", e)
        } finally {
            OpenEventDbStore.endTransactionSafely(database)
        }

        // 还有未打包的事件时，打包保存后继续下一轮
        while (true) {
            // Each round queries afresh, since rows packed in the previous round were deleted.
            val queryResults = HashMap<String, OpenEventDbStore.QueryEventResult>(dbStore.priorityEvents.size)
            var readableDatabase: SQLiteDatabase? = null
            try {
                readableDatabase = dbStore.dbHelper.readableDatabase
                var remaining = maxEvents
                var type = 0
                // Fills one batch across tables in priority order until maxEvents rows are
                // collected. For example, with maxEvents 100, the first table returns 60 leaving
                // 40, the second returns 40 leaving 0, and the loop stops.
                while (remaining > 0 && type < dbStore.priorityEvents.size) {
                    val event = dbStore.priorityEvents[type]
                    val maxId = maxIds[event.getTableName()]
                    // A missing or negative snapshot id passes null, so that table's query has no
                    // upper _id bound.
                    val result = OpenEventDbStore.queryEventByPriority(
                        readableDatabase, event, maxEvents, remaining,
                        if (maxId != null && maxId >= 0L) maxId else null
                    )
                    queryResults[event.getTableName()] = result
                    remaining -= result.eventList.size
                    if (remaining > 0) {
                        type++
                    }
                }
            } catch (e: Throwable) {
                DebugLog.logDebug("OpenEventDBStore", "packData failed", e)
            } finally {
                OpenEventDbStore.endTransactionSafely(readableDatabase)
            }

            // Only common_event results become a pack; if other tables returned rows but
            // common_event did not, the loop ends.
            if (queryResults.values.any { it.eventList.isNotEmpty() }) {
                val data = queryResults["common_event"]
                if (data != null && data.eventList.isNotEmpty()) {
                    val packEvent = PackEvent()
                    packEvent.localTimeMs = System.currentTimeMillis()
                    packEvent.appId = dbStore.appId
                    packEvent.eventCount = data.eventList.size
                                        packEvent.dataJsonArray = JSONArray()
                    packEvent.uploadJsonArray = JSONArray()
                    for (item in data.eventList) {
                        packEvent.dataJsonArray?.put(item.originJson)
                        packEvent.uploadJsonArray?.put(item.uploadJson)
                    }
                    try {
                        val writableDatabase = dbStore.dbHelper.writableDatabase
                        // The pack insert and the delete of its source rows commit together, so
                        // neither change lands without the other.
                        writableDatabase.beginTransaction()
                        try {
                            val values = ContentValues()
                            packEvent.fillContentValues(values)
                            packEvent.rowId = writableDatabase.insert("open_pack_event", null, values)
                            if (packEvent.rowId < 0L) {
                                DebugLog.logDebug("OpenEventDBStore", "insertPackEvent fail")
                                // Throwing skips setTransactionSuccessful, so endTransaction rolls
                                // back the insert.
                                throw SQLiteException("insertPackEvent fail")
                            }
                            // Deleting by _id<=data.maxId removes exactly the rows that were
                            // packed, because the query never reads past the snapshot id.
                            writableDatabase.execSQL("DELETE FROM common_event WHERE _id<=" + data.maxId)
                            writableDatabase.setTransactionSuccessful()
                        } finally {
                            writableDatabase.endTransaction()
                        }
                        // Notified only after the transaction ended without an exception.
                        OpenEventNotifier.notify("to_pack", packEvent)
                    } catch (e: Throwable) {
                        DebugLog.logDebug("OpenEventDBStore", "savePackAndDeleteEvent failed", e)
                        // Packing stops for this run on any failure rather than retrying the same
                        // rows.
                        break
                    }
                    // Another round runs while common_event still yields rows at or below the
                    // snapshot id.
                    continue
                }
            }
            break
        }

        // Packing above runs regardless of connectivity; only sending needs a connected network.
        if ((engine.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected != true) {
            DebugLog.logInfo("SendWorker", "sendPackEvent network not available")
            return false
        }
        val batchSize = engine.config.queryPackEventCount
        val packEventList = ArrayList<PackEvent>()
        var packDatabase: SQLiteDatabase? = null
        try {
            packDatabase = dbStore.dbHelper.readableDatabase
            // Oldest packs first, at most queryPackEventCount rows per run.
            val cursor = packDatabase.rawQuery("SELECT * FROM open_pack_event ORDER BY _id LIMIT $batchSize", null)
            cursor.use {
                while (cursor.moveToNext()) {
                    val packEvent = PackEvent()
                    packEvent.readFromCursor(cursor)
                    packEventList.add(packEvent)
                }
            }
        } catch (e: Throwable) {
            DebugLog.logDebug("OpenEventDBStore", "queryPackEventList failed", e)
        } finally {
            OpenEventDbStore.endTransactionSafely(packDatabase)
        }

        if (packEventList.isEmpty()) {
            return false
        }
        //如果任务重复则排除
        for (packEvent in packEventList) {
            if (pendingIds.containsKey(packEvent.rowId)) {
                continue // 跳过正在发送的记录
            }
            // 标记为正在发送
            pendingIds[packEvent.rowId] = 0

            //上传
            EventBus.postToThreadPool(UploadTask(packEvent, dbStore))
        }
        return true
    }

    private inner class UploadTask(
        private val packEvent: PackEvent,
        private val dbStore: OpenEventDbStore
    ) : Runnable {

        /**
         * Every failure path goes through SendFailCallback, which clears the pending mark so a
         * later run can post the pack again.
         */
        override fun run() {
            val callback = SendFailCallback()
            val jsonArray = packEvent.uploadJsonArray
            // A pack with nothing to upload counts as a failed send, and no request is made.
            if (jsonArray == null || jsonArray.length() == 0) {
                callback.onSendFailed("uploadEvents is empty")
                return
            }

            var response: OpenHostResponse? = null
            try {
                val params = JSONObject()
                params.put("user_unique_id", engine.openTracker.deviceId)
                params.put("device_model", Build.MODEL)
                params.put("os_version", Build.VERSION.RELEASE)
                params.put("app_id", engine.openTracker.appId ?: "")
                params.put("app_name", "")
                params.put("events", packEvent.uploadJsonArray)
                //上传日志
                val request = OpenHostRequest.Builder("https://open.douyin.com/api/douyin/v1/client_event/upload_event/")
                    .post(JsonRequestBody(params))
                    .addHostCommonParams(true)
                    .build()
                OpenHostNetwork.getInstance(engine.context)
                response = OpenHostNetwork.execute(request)
            } catch (e: Exception) {
                // 请求异常时response为空，按发送失败处理
            }
            // Success needs both a successful HTTP response and status_code 0 in the JSON body. A
            // missing field gives -1 and a missing body gives null, and both count as failure.
            if (response != null && response.isSuccessful) {
                val responseBody = response.body?.jsonBody()
                val statusCode = responseBody?.optInt("status_code", -1)
                val statusMsg = responseBody?.optString("status_message")
                if (statusCode == 0) {
                    // The pending mark is cleared before the database update is written.
                    pendingIds.remove(packEvent.rowId)
                    sentIds[packEvent.rowId] = 0
                    DebugLog.logInfo("SendWorker", "sendPackEvent=${packEvent.rowId}  success. packEvent=$packEvent")
                    dbStore.updatePackEventResult(packEvent, true)
                    OpenEventNotifier.notify("send_success", packEvent)
                } else {
                    DebugLog.logDebug("SendWorker", "sendPackEvent fail. statusCode=$statusCode statusMsg=$statusMsg")
                    callback.onSendFailed(statusMsg ?: "")
                }
            } else {
                DebugLog.logDebug("SendWorker", "sendPackEvent fail", response?.throwable)
                callback.onSendFailed(response?.message ?: "")
            }
        }

        private inner class SendFailCallback {
            fun onSendFailed(errMsg: String) {
                // Removing the mark lets a later matchesKey run post this pack again.
                pendingIds.remove(packEvent.rowId)
                DebugLog.logInfo("SendWorker", "sendPackEvent=${packEvent.rowId} fail. packEvent=$packEvent")
                dbStore.updatePackEventResult(packEvent, false)
                OpenEventNotifier.notify("send_fail", packEvent)
            }
        }
    }
}
