package app.core

import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.PrintStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's run listener (pom.xml): a test that runs for ten minutes (the slowest class takes seconds) is stuck. It
 * prints the threads that are not idle and the test's name last, then ends the run, so that a stuck run fails at once
 * and its output says where, instead of running until the build's time is up.
 */
class StalledTestReport : RunListener() {
  @Volatile private var running: Pair<Description, Long>? = null

  init {
    Executors.newSingleThreadScheduledExecutor { Thread(it, "stalled-test-report").apply { isDaemon = true } }
        .scheduleWithFixedDelay({
          val (test, started) = running ?: return@scheduleWithFixedDelay
          if (System.nanoTime() - started > TimeUnit.MINUTES.toNanos(10)) report(test)
        }, 30, 30, TimeUnit.SECONDS)
  }

  override fun testStarted(description: Description) {
    running = description to System.nanoTime()
  }

  override fun testFinished(description: Description) {
    running = null
  }

  private fun report(test: Description) {
    // the process's own error stream: surefire hands on what the test wrote only after the test ends
    val err = PrintStream(FileOutputStream(FileDescriptor.err), true)
    // the test's own thread last, beside the name, where the end of the output shows it
    val threads = Thread.getAllStackTraces().entries.sortedBy { it.key.name.endsWith("Main Thread") }
    for ((thread, stack) in threads) {
      val top = stack.take(12).joinToString(" ")
      if (thread == Thread.currentThread() || stack.isEmpty() || IDLE.any { it in top }) continue
      err.println("\"${thread.name}\" ${thread.state}")
      stack.take(15).forEach { err.println("\tat $it") }
    }
    err.println("STALLED for 10 minutes: $test")
    Runtime.getRuntime().halt(1)
  }

  private companion object {
    /** Frames of a thread that waits for work, not for a result. */
    val IDLE = listOf("ThreadPoolExecutor.getTask", "CoroutineScheduler\$Worker.park", "MessageQueue.nativePollOnce",
        "ReferenceQueue.remove", "SelectorImpl.select", "ServerSocket.accept", "BlockingQueue.take", "BlockingQueue.poll",
        "TimerThread.mainLoop", "AsyncTimeout", "waitForReferencePendingList", "FileInputStream.readBytes")
  }
}
