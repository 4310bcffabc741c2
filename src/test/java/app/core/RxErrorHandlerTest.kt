package app.core

import io.reactivex.Observable
import java.net.ConnectException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The application's RxJava error handler (set in onCreate): a network failure that reaches a subscriber with no error
 * handler (the consent updater's, when the app starts offline) is only logged; any other error still goes to the
 * thread's crash handler.
 */
@RunWith(RobolectricTestRunner::class)
class RxErrorHandlerTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  @Test
  fun unhandledNetworkFailureIsLoggedOtherErrorsCrash() {
    RuntimeEnvironment.getApplication()
    val thread = Thread.currentThread()
    val crashes = mutableListOf<Throwable>()
    thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, error -> crashes += error }
    try {
      Observable.error<Unit>(ConnectException("offline")).subscribe {}
      assertEquals(emptyList<Throwable>(), crashes)

      Observable.error<Unit>(IllegalStateException("bug")).subscribe {}
      assertEquals(listOf(IllegalStateException::class.java), crashes.map { it.cause!!.javaClass })
    } finally {
      thread.uncaughtExceptionHandler = null
    }
  }
}
