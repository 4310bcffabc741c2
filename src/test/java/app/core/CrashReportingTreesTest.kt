/*
 * Checks that an error logged through a TagLogTree is handed to Sentry, while an IOException
 * inside a CaptureException is not. Each event's throwable is recorded in beforeSend, which
 * returns null, so no event leaves the process.
 */
package app.core

import app.logging.TagLogTree
import com.lorretor.common.exceptions.CaptureException
import io.sentry.Sentry
import java.io.IOException
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manifest's application plants the crash-reporting trees: errors the app's loggers log reach Sentry. */
@RunWith(RobolectricTestRunner::class)
class CrashReportingTreesTest {

  @After
  fun release() {
    // Sentry is process-wide, so it is closed after each test, and the WorkManager that the
    // application set up is released with it.
    Sentry.close()
    releaseTestWorkManager()
  }

  @Test
  fun loggedErrorReachesSentryButNotANetworkFailure() {
    RuntimeEnvironment.getApplication()
    val sent = Collections.synchronizedList(mutableListOf<Throwable?>())
    Sentry.init { options ->
      options.dsn = "https://key@localhost/1"
      options.setBeforeSend { event, _ -> sent += event.throwable; null }
    }
    val error = IllegalStateException("boom")
    val log = TagLogTree("Test")
    log.logError(CaptureException(error))
    log.logError(CaptureException(IOException("offline")))
    // distinct() collapses repeated sends of the same throwable, so the check holds however many
    // trees forward it.
    assertEquals(listOf(error), sent.distinct())
  }
}
