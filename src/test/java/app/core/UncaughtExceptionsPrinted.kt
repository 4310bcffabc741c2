package app.core

import org.junit.runner.notification.RunListener

/**
 * Surefire's run listener (pom.xml), made before the first test: it gives uncaught exceptions the JVM's own print as
 * the default handler. The SensorsData SDK's crash handler hands an exception on to the default handler it found when
 * it started, and with none it ends the process (`System.exit(10)`): whether an exception left on a background thread
 * ended the whole test run depended on which test happened to start the SDK first.
 */
class UncaughtExceptionsPrinted : RunListener() {
  init {
    if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler(printed)
  }

  companion object {
    val printed = Thread.UncaughtExceptionHandler { thread, error ->
      System.err.print("Exception in thread \"${thread.name}\" ")
      error.printStackTrace()
    }
  }
}
