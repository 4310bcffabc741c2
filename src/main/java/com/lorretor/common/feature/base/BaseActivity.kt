package com.lorretor.common.feature.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import appupdate.AppUpdatePresenter
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import timing.BenchmarkLogger
import timing.LogBenchmarkLogger

/**
 * Base of the app's native screens. onCreate runs the steps in this order: [onBeforeInject] (themes and splash
 * screens, before anything is inflated), injection through the application's injector, [updateOrientation], the
 * logged-in view model and screenshot detector hooks, then the screen's own creation step [onRestoreExtras].
 * [onLaunchCompleted] runs once, when the screen ends (onDestroy): a web screen's load timers and page-load span run
 * until then (its 300 s timer "ends the span if onLaunchCompleted never runs").
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Subscriptions that live as long as the screen; cleared in onDestroy. */
    val disposables = CompositeDisposable()

    open val usesActionBar = true

    /** When true, the window resizes for the soft keyboard (set in onCreate). */
    open val useSoftInputAdjustResize = false

    private val benchmarkLoggerInstance: BenchmarkLogger = LogBenchmarkLogger()
    fun benchmarkLogger(): BenchmarkLogger = benchmarkLoggerInstance

    /** Set by the component on the screens that check for an app update as they open; null: no check. */
    var appUpdateViewHolderFactory: AppUpdatePresenter.Factory? = null

    val appUpdatePresenter: AppUpdatePresenter by lazy { appUpdateViewHolderFactory!!.create(this) }

    open fun isScreenTrackingEnabled() = true

    open fun isPerformanceTrackingEnabled() = true

    open fun onBeforeInject() = Unit

    /** Phones stay in portrait; screens that follow the device override this with an empty body. */
    open fun updateOrientation() {
        if (resources.configuration.smallestScreenWidthDp < 600) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    open fun setupLoggedInViewModel(viewModelActivity: Bundle?) = Unit

    open fun setupScreenshotDetector() = Unit

    /** The screen's creation step; screens override it, or [onCreateInternal] / [onCreateActivity] below it. */
    open fun onRestoreExtras(savedState: Bundle?) = onCreateInternal(savedState)

    open fun onCreateInternal(savedInstanceState: Bundle?) = onCreateActivity(savedInstanceState)

    open fun onCreateActivity(savedInstanceState: Bundle?) = Unit

    open fun onLaunchCompleted() = Unit

    open fun onDestroyInternal() = Unit

    open fun getRestartIntent(): Intent = intent

    /** Makes [toolbar] the screen's action bar (the screens' theme has none). */
    fun setupToolbar(toolbar: Toolbar) = setSupportActionBar(toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        onBeforeInject()
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        if (useSoftInputAdjustResize) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        updateOrientation()
        // A hard update or an unsupported device replaces this screen, so it is not built.
        if (appUpdateViewHolderFactory != null && appUpdatePresenter.checkForUpdate(allowSoftUpdate = true)) return
        setupLoggedInViewModel(savedInstanceState)
        setupScreenshotDetector()
        onRestoreExtras(savedInstanceState)
    }

    override fun onDestroy() {
        onLaunchCompleted()
        onDestroyInternal()
        disposables.clear()
        super.onDestroy()
    }
}
