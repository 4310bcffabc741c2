/*
 * Initializes a tracking SDK and then, on activate(), starts its settings sync thread. init()
 * installs a fresh Flags store whose pending flag follows debug. It treats an
 * AppSettings.lastSyncTime of -1 as "not yet initialized". The first main-thread call stamps that
 * time, registers activity lifecycle callbacks and sets foreground, session and app-switch state
 * in AuthPageConfigurator. activate() launches in the given scope and suspends on a
 * CompletableDeferred that init() completes on every return, so the sync thread starts only after
 * init() has run. AppSettings.enabled then keeps later activate() calls from starting another
 * thread.
 */
package torderex

import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Log
import app.flags.Flags
import app.logging.TagLogTree
import app.settings.AppSettings
import app.settings.SettingsSyncRunnable
import bd.Tracker
import i8.SessionConstants
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m8.AuthPageConfigurator

internal class TordeRexTrackerImpl(
    private val application: Application,
    private val debug: Boolean,
    private val scope: CoroutineScope
) : Tracker {

    companion object {
        private val logger = TagLogTree(TordeRexTrackerImpl::class.java.simpleName)
    }

    /**
     * Completed at the end of init() whichever branch ran, including the off-main-thread exit; if
     * init() is never called, activate() waits forever.
     */
    private val job = CompletableDeferred<Unit>()

    override fun init() {

        logger.logMessage("TordeRex AppConvert init start")

        // Replaces the shared store on each init() call; pending mirrors debug and, in this class,
        // only gates the diagnostic Log calls.
        AppSettings.settingsStore = Flags().apply {
            enabled = false
            pending = debug
        }

        run {

            // Any value other than -1 means an earlier init() already stamped it, so a repeat call
            // only logs.
            if (AppSettings.lastSyncTime != -1L) {
                if (AppSettings.settingsStore.pending) {
                    Log.d("Convert:BDConvert", "BDConvert 重复初始化")
                }
            } else {
                val isMainThread = Looper.getMainLooper().thread === Thread.currentThread()
                // Off the main thread, init() leaves lastSyncTime at -1, so a later main-thread
                // call can still initialize; the deferred is still completed below.
                if (!isMainThread) {
                    if (AppSettings.settingsStore.pending) {
                        Log.e(
                            "Convert:BDConvert",
                            "初始化失败, BDConvert 在使用application初始化时,必须在主线程中调用\n" +
                                "若要在子线程中初始化,请在使用Activity作为参数的方法重载",
                            null
                        )
                    }
                    return@run
                }

                val context: Context = application.applicationContext

                if (AppSettings.settingsStore.pending) {
                    Log.d("Convert:BDConvert", "BDConvert init")
                }
                AppSettings.lastSyncTime = System.currentTimeMillis()

                if (AppSettings.settingsStore.enabled) {
                    if (AppSettings.enabled) {
                        if (AppSettings.settingsStore.pending) {
                            Log.d("Convert:BDConvert", "already sendLaunchEvent")
                        }
                    } else {
                        AppSettings.enabled = true
                        val syncRunnable = SettingsSyncRunnable(context)
                        val syncThread = Thread(syncRunnable)
                        syncThread.start()
                    }
                }

                application.registerActivityLifecycleCallbacks(AuthPageConfigurator.lifecycleCallbacks)
                // When the app is in the foreground, isScreOnByActivity becomes false and the
                // session timer starts with SESSION_TIMEOUT_MILLIS; when it is not,
                // isScreOnByActivity is true and no timer starts.
                val isInForeground = AuthPageConfigurator.isInForeground(application)
                AuthPageConfigurator.isScreOnByActivity = !isInForeground
                if (isInForeground) {
                    AuthPageConfigurator.sessionTimer.start(SessionConstants.SESSION_TIMEOUT_MILLIS)
                }
                AuthPageConfigurator.lastSwitchTime = System.currentTimeMillis()
                AuthPageConfigurator.appSwitchPrefs =
                    application.getSharedPreferences("sp_name_app_switch_event", Context.MODE_PRIVATE)
            }
        }

        job.complete(Unit)
    }

    override fun activate() {

        scope.launch {

            // Wait until init() has finished before sending the launch event
            job.await()
            logger.logMessage("TordeRex AppConvert sendLaunchEvent")

            run {

                // Once AppSettings.enabled is set, later activate() calls only log instead of
                // starting another sync thread.
                if (AppSettings.enabled) {
                    if (AppSettings.settingsStore.pending) {
                        Log.d("Convert:BDConvert", "already sendLaunchEvent")
                    }
                } else {
                    AppSettings.enabled = true
                    val syncRunnable = SettingsSyncRunnable(application)
                    val syncThread = Thread(syncRunnable)
                    syncThread.start()
                }
            }
        }
    }
}
