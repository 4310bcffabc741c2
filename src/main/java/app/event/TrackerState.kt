/*
 * Holds the tracker's lifecycle flags, app id and a bounded in-memory cache, and routes each event
 * either to that cache or to the EventWorker. Until init creates the worker, onEventV3 stores
 * events in the cache, which the worker drains when it is built. start then sends the worker its
 * start message once, which begins the worker's timer loop.
 */
package app.event

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.util.DebugLog
import app.util.HashUtil
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext
import org.json.JSONObject
import java.util.LinkedList
import java.util.UUID

class TrackerState {
    /**
     * Hashes the client key plus build fields; if reading them throws, a random UUID is used, so
     * the id differs per process, and if hashing throws the result is "dyopensdk_null".
     */
    val deviceId by lazy  {
        var deviceStr = ""
        try {
            deviceStr = DouYinSdkContext.inst().clientKey.orEmpty() + Build.DEVICE + Build.MODEL + Build.BRAND
        } catch (e: Exception) {
            deviceStr = UUID.randomUUID().toString()
        }
        var deviceId: String? = null
        try {
            deviceId = HashUtil.hash(deviceStr.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        "dyopensdk_$deviceId"
    }
    /**
     * Volatile so a flag written on one thread is seen by the others.
     */
    @Volatile
    var started: Boolean = false
        protected set
    @Volatile
    var initialized: Boolean = false
        protected set
    var appId: String? = null
        protected set
    val cache: EventCache = EventCache()

    class EventCache {
        val events = LinkedList<BaseEvent>()

        // Holds events until the worker exists, dropping the oldest beyond 200
        fun add(data: BaseEvent) {
            synchronized(events) {
                // At 200 entries, adding the 201st first removes the oldest from the head, so the
                // size stays at 200.
                if (events.size >= 200) {
                    val removed = events.poll()
                    if (removed != null) {
                        DebugLog.info("OpenTracker", "cacheData size is 200, remove $removed")
                    }
                }
                events.add(data)
            }
        }
    }

    var worker: EventWorker? = null
        protected set

    fun onEventV3(event: String, params: JSONObject?) {
        // Events with an empty name are dropped without being recorded.
        if (TextUtils.isEmpty(event)) {
            return
        }
        DebugLog.info("OpenTracker", "onEventV3 event=$event")
        var paramsStr: String? = null
        if (params != null) {
            try {
                // If serialization throws, the parameters stay null and the event is still
                // recorded.
                paramsStr = params.toString()
            } catch (e: Exception) {
            }
        }
        val data: BaseEvent = OpenEvent(event, paramsStr)
        data.localTimeMs = System.currentTimeMillis()
        data.appId = appId ?: ""
        // Read once so the null check and the call use the same worker.
        val w = worker
        if (w == null) {
            cache.add(data)
        } else {
            w.add(data)
        }
    }

    fun init(context: Context, config: TrackerConfig) {
        if (initialized) {
            DebugLog.info("OpenTracker", "has init")
            return
        }
        initialized = true
        DebugLog.info("OpenTracker", "init")
        this.appId = "YOUR_APP_ID"
        val applicationContext = context.applicationContext
        // Built after appId is set, because EventWorker uses it for its thread name and database
        // file.
        worker = EventWorker(applicationContext, this, cache)

        OpenEventNotifier.onEvent("on_init_success", "app_id=${this.appId}")
    }

    fun start() {
        if (started) {
            return
        }
        DebugLog.info("OpenTracker", "start")
        started = true
        val w = worker
        // Also checking the worker's own flag keeps the start message from being sent twice.
        if (w != null && !w.workerStarted) {
            w.workerStarted = true
            w.handler.sendEmptyMessage(MSG_START_WORKER)
        }
        OpenEventNotifier.onEvent("on_start", "app_id=${appId}")
    }




    companion object {
        /**
         * Must equal the private value in EventWorker that triggers worker registration.
         */
        private const val MSG_START_WORKER = 1
    }



}
