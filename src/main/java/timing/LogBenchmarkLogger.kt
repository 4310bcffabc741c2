package timing

import android.os.SystemClock
import app.logging.TagLogTree
import java.util.concurrent.ConcurrentHashMap

/** Logs how long each named record ran: a start notes the time, a stop logs the time since that start, a reset drops it. */
class LogBenchmarkLogger : BenchmarkLogger {
  private val startTimes = ConcurrentHashMap<String, Long>()

  override fun onStarted(recordName: String) {
    startTimes[recordName] = SystemClock.elapsedRealtime()
  }

  override fun onStopped(recordName: String) {
    startTimes.remove(recordName)?.let { LOG.logDebug("%s took %d ms", recordName, SystemClock.elapsedRealtime() - it) }
  }

  override fun onReset(recordName: String) {
    startTimes.remove(recordName)
  }

  private companion object {
    val LOG = TagLogTree(LogBenchmarkLogger::class.java.simpleName)
  }
}
