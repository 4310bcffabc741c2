package app.core

import io.reactivex.Observable
import java.net.ConnectException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The application's RxJava error handler (set in onCreate): an error that reaches a subscriber with no error handler
 * is unwrapped; a network failure (the consent updater's, when the app starts offline), also inside a plain
 * RuntimeException, is dropped; any other is reported through ErrorReporter; none ends the app.
 */
@RunWith(RobolectricTestRunner::class)
class RxErrorHandlerTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  @Test
  fun networkFailuresAreDroppedOtherErrorsReportedNoneCrash() {
    RuntimeEnvironment.getApplication()
    val thread = Thread.currentThread()
    val crashes = mutableListOf<Throwable>()
    thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, error -> crashes += error }
    fun reported() = ShadowLog.getLogsForTag("ErrorReporter").map { it.throwable?.javaClass ?: it.msg }
    try {
      Observable.error<Unit>(ConnectException("offline")).subscribe {}
      Observable.error<Unit>(RuntimeException("wrapped", ConnectException("offline"))).subscribe {}
      assertEquals(emptyList<Any>(), reported())

      Observable.error<Unit>(IllegalStateException("bug")).subscribe {}
      assertEquals(1, reported().size)
      assertEquals(emptyList<Throwable>(), crashes)
    } finally {
      thread.uncaughtExceptionHandler = null
    }
  }
}
