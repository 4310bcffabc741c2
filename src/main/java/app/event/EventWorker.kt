/*
 * Runs a dedicated handler thread that batches tracked events into a per-app SQLite store and
 * drives interval-based workers. Events come in through add from any thread into a synchronized
 * pending list. A save message, sent at once when the list size hits a multiple of the batch count
 * or otherwise after the configured delay, flushes them to the store on the handler thread. A
 * start message registers an EventSyncWorker and begins a self-rescheduling timer that runs each
 * due worker and wakes again at the earliest next run time.
 */
package app.event

import android.content.ContentValues
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.util.DebugLog
import kotlin.math.max

class EventWorker(
    val context: Context,
    val openTracker: TrackerState,
    private val cache: TrackerState.EventCache
) : Handler.Callback {
    val handler: Handler
    /**
     * The prefix is the tracker's app id; with a null id, the file name is just the fixed suffix.
     */
    private val dbName by lazy {
        "${openTracker.appId ?: ""}_dy_open_event.db"
    }
    /**
     * Created on first use, which in this file is the first flush on the handler thread.
     */
    val dbStore = lazy {
        OpenEventDbStore(
            context = context,
            appId = openTracker.appId ?: "",
            dbName = dbName,
            config = config
        )
    }

    /**
     * Set by TrackerState.start so that the start message is sent only once.
     */
    var workerStarted = false
    /**
     * Guarded by synchronizing on the list itself, because add runs on caller threads while
     * flushes run on the handler thread.
     */
    private val pendingEvents: MutableList<BaseEvent> = ArrayList(32)

    /**
     * Only touched inside handleMessage, so only on the handler thread.
     */
    val workers = ArrayList<IntervalProvider>()

    val config: OpenTrackerConfig by lazy { OpenTrackerConfig() }

    init {
        val appId = openTracker.appId ?: ""
        val thread = HandlerThread("$THREAD_NAME:$appId")
        thread.start()
        handler = Handler(thread.looper, this)
        // Queued first, so events cached before this worker existed are stored before any later
        // save.
        handler.sendEmptyMessage(MSG_GET_OLD_DATA)
    }

    fun flushPendingEvents() {
        // Unlocked size check is only a cheap early exit; an add racing with it schedules its own
        // save message.
        if (pendingEvents.size == 0) return
        val localList: MutableList<BaseEvent>
        // Copy and clear under the lock, then insert without holding it, so add is never blocked
        // by database writes.
        synchronized(pendingEvents) {
            localList = ArrayList(pendingEvents)
            pendingEvents.clear()
        }


        if (localList.size > 0) {
            val db = dbStore.value.dbHelper.writableDatabase
            try {
                for (event in localList) {
                    val values = ContentValues()
                    event.fillContentValues(values)
                    val rowId = db.insert(event.getTableName(), null, values)
                    event.rowId = rowId
                    // A negative row id means the insert failed; that event is skipped and not
                    // reported to the notifier.
                    if (rowId < 0) {
                        DebugLog.error("OpenEventDBStore", "insert data failed")
                        continue
                    }
                    OpenEventNotifier.onEvent("on_save_db", event)
                }
            } catch (t: Throwable) {
                DebugLog.errorWithCause("OpenEventDBStore", "save  failed", t)
            } finally {
                OpenEventDbStore.endTransactionSafely(db)
            }
        }
    }

    fun add(data: BaseEvent) {
        val size: Int
        synchronized(pendingEvents) {
            pendingEvents.add(data)
            size = pendingEvents.size
        }
        // Save at once when a full batch is reached, otherwise after the configured delay
        if (size % config.batchProcessEventCount == 0) {
            // With a batch count of 10, the 10th, 20th and later multiples replace any pending
            // delayed save with an immediate one, while other adds only schedule a delayed save
            // when none is queued.
            handler.removeMessages(MSG_SAVE_EVENTS)
            handler.sendEmptyMessage(MSG_SAVE_EVENTS)
        } else if (!handler.hasMessages(MSG_SAVE_EVENTS)) {
            handler.sendEmptyMessageDelayed(MSG_SAVE_EVENTS, config.batchProcessEventIntervalMills)
        }
        OpenEventNotifier.onEvent("on_receive_event", data)
    }

    /**
     * Returning false lets the Handler's own handleMessage also see each message.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_START_WORKER -> {
                val added: MutableList<IntervalProvider> = arrayListOf()
                // One sync worker is added per start message, which TrackerState sends at most
                // once.
                val syncWorker =EventSyncWorker(this)
                added.add(syncWorker)
                workers.addAll(added)
                // Removing first keeps a single timer chain running.
                handler.removeMessages(MSG_CHECK_WORKER_INTERVAL)
                handler.sendEmptyMessage(MSG_CHECK_WORKER_INTERVAL)
            }

            MSG_CHECK_WORKER_INTERVAL -> {
                // Used when there are no workers or every worker is skipped.
                var finalDelay = config.checkWorkerIntervalMills
                if (workers.size > 0) {
                    var minInterval = Long.MAX_VALUE
                    for (worker in workers) {
                        if (worker.shouldSkip()) {
                            continue
                        }
                        // Timer messages carry "REQUEST_FROM_TIMER"; the first one, sent from the
                        // start branch, has no obj and falls back to an empty key.
                        val data: String = msg.obj as String? ?: ""
                        // nextInterval returns an absolute time, compared here with the current
                        // clock.
                        var nextRunTimestamp = worker.nextInterval()

                        if (nextRunTimestamp <= System.currentTimeMillis()) {
                            synchronized(worker) {
                                var result = false
                                try {
                                    result = worker.matchesKey(data)
                                } catch (t: Throwable) {
                                    DebugLog.logThrowable("BaseOpenWorker", t)
                                } finally {
                                    // In finally, so a throwing worker still records its run time
                                    // and counts as a failure: a match resets cycleIndex to 0,
                                    // anything else increments it.
                                    worker.accumulatedDelay = System.currentTimeMillis()
                                    if (result) {
                                        worker.cycleIndex = 0
                                    } else {
                                        worker.cycleIndex++
                                    }
                                }
                            }
                            // Recomputed from the updated run time and cycle index.
                            nextRunTimestamp = worker.nextInterval()
                        }

                        if (nextRunTimestamp < minInterval) {
                            minInterval = nextRunTimestamp
                        }
                    }

                    // If the earliest worker is due in 5000 ms, the delay is 5000; an overdue time
                    // gives a negative value that the max below raises.
                    if (minInterval != Long.MAX_VALUE) finalDelay = minInterval - System.currentTimeMillis()
                }

                val message = handler.obtainMessage(MSG_CHECK_WORKER_INTERVAL)
                message.obj = "REQUEST_FROM_TIMER"
                // Floored at checkWorkerMinIntervalMills so a past or near time cannot make the
                // loop spin.
                handler.sendMessageDelayed(
                    message,
                    max(finalDelay,config.checkWorkerMinIntervalMills)
                )
            }

            MSG_SAVE_EVENTS -> {
                flushPendingEvents()
            }

            MSG_GET_OLD_DATA -> {
                // The pending list is locked before cache.events here.
                synchronized(pendingEvents) {
                    synchronized(cache.events) {
                        pendingEvents.addAll(cache.events)
                        cache.events.clear()
                    }
                }
                flushPendingEvents()
            }
        }

        return false
    }

    companion object {
        private const val THREAD_NAME: String = "open_tracker_"
        /**
         * TrackerState sends its own MSG_START_WORKER, so both values must stay equal.
         */
        private const val MSG_START_WORKER = 1
        private const val MSG_CHECK_WORKER_INTERVAL = 2
        private const val MSG_SAVE_EVENTS = 3
        private const val MSG_GET_OLD_DATA = 4
    }
}
