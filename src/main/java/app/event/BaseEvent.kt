/*
 * Gives every locally stored event a process-wide increasing local id and a name/type column list.
 * Subclasses extend that list, and it drives table creation, ContentValues writing, JSON output
 * and cursor reading. Column order in getColumns must match the indexes readFromCursor uses, so
 * subclasses append their columns after the base four.
 */
package app.event

import android.content.ContentValues
import android.database.Cursor
import android.os.SystemClock
import app.util.DebugLog
import org.json.JSONException
import org.json.JSONObject
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicLong

// 数据基类
abstract class BaseEvent : Cloneable {

    companion object {
        /**
         * Created on the first id request. The seed is ((seconds since boot)*100 + random
         * 0..98)*100000. For example, 5000 ms since boot and random 7 give 507*100000 =
         * 50,700,000, so the first id handed out is 50,700,001.
         */
        private val idGenerator: Lazy<AtomicLong> = lazy {
            val initId = ((SystemClock.elapsedRealtime() / 1000) * 100 + SecureRandom().nextInt(99)) * 100000
            AtomicLong(initId)
        }
    }

    var rowId: Long = 0 // Sqlite表的主键
    var localTimeMs: Long = System.currentTimeMillis() // 数据插入本地Sqlite的毫秒时间戳
    /**
     * Drawn at construction and again in clone, so every instance, copies included, takes a new
     * value from the shared counter.
     */
    var localEventId: Long = idGenerator.value.incrementAndGet() //本地事件id
        private set
    var appId: String? = null // 应用id

    /**
     * A flat list of alternating column name and SQL type. getCreateTableSql reads it in pairs, so
     * its length must be even.
     */
    open fun getColumns(): ArrayList<String> {
        return arrayListOf(
            "_id", "integer primary key autoincrement",
            "local_time_ms", "integer",
            "_app_id", "varchar",
            "_local_event_id", "varchar"
        )
    }

    // 获取对应的表名
    abstract fun getTableName(): String

    // 事件内容转成JSON
    @Throws(JSONException::class)
    abstract fun toEventJson(): JSONObject

    @Throws(JSONException::class)
    open fun fillJson(data: JSONObject): JSONObject {
        data.put("_local_event_id", localEventId)
        data.put("local_time_ms", localTimeMs)
        data.put("_app_id", appId)
        data.put("priority", 0)
        return data
    }

    //入数据转成Contentvalues的方法
    open fun fillContentValues(cv: ContentValues) {
        cv.put("local_time_ms", localTimeMs)
        cv.put("_app_id", appId)
        // Stored as text to match the varchar column, while fillJson writes it as a number.
        cv.put("_local_event_id", localEventId.toString())
    }

    final override fun clone(): Any {
        return try {
            val data = super.clone() as BaseEvent
            data.localEventId = idGenerator.value.incrementAndGet()
            data
        } catch (throwable: Throwable) {
            DebugLog.logDebug("BaseEvent", "Clone data failed", throwable)
            Any()
        }
    }

    //cursor读取数据的方法
    open fun readFromCursor(cursor: Cursor) {
        // Indexes 0 to 3 follow the base getColumns order. A null or empty id column leaves the
        // generated localEventId in place.
        rowId = cursor.getLong(0)
        localTimeMs = cursor.getLong(1)
        appId = cursor.getString(2)
        val s = cursor.getString(3)
        try {
            if (!s.isNullOrEmpty()) localEventId = s.toLong()
        } catch (ignore: Throwable) {
        }
    }

    //创建数据库表的语句
    fun getCreateTableSql(): String {
        val columns = getColumns()
        val sqlBuild = StringBuilder(128)
        sqlBuild.append("create table if not exists ")
        sqlBuild.append(getTableName())
        sqlBuild.append("(")
        val size = columns.size
        var i = 0
        while (i < size) {
            sqlBuild.append(columns[i])
            sqlBuild.append(" ")
            sqlBuild.append(columns[i + 1])
            sqlBuild.append(",")
            i += 2
        }
        // Removes the comma after the last pair, so "_local_event_id varchar," becomes
        // "_local_event_id varchar)".
        sqlBuild.delete(sqlBuild.length - 1, sqlBuild.length)
        sqlBuild.append(")")
        return sqlBuild.toString()
    }
}
