package app.benchmark

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import timing.BenchmarkLogger

/**
 * Times a screen that is opened again with a new intent (home's onNewIntent), on the app's benchmark logger. Written
 * from its one caller; the class is in no file of the tree.
 */
class BenchmarkHandler(private val benchmarkLogger: BenchmarkLogger) {
  fun onNewIntent(activity: Activity, intent: Intent, scope: CoroutineScope) {
    benchmarkLogger.onStarted("${activity.javaClass.simpleName}.onNewIntent")
  }
}
