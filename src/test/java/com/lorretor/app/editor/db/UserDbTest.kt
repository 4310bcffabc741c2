/*
 * Builds the Dagger app component by hand from its modules, the application, the main looper and a
 * fresh coroutine scope. It stores a sign-in cookie through the component's cookie preferences and
 * polls the user table until a row for that user appears. It then closes that database and builds
 * a second component, which must read the same row back. The cookie's value is Base64 of JSON with
 * "user-1" under "A" and "brand-1" under "B".
 */
package com.lorretor.app.editor.db

import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The component's user database keeps the signed-in user, and a later start finds it there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDbTest {
  private val app = RuntimeEnvironment.getApplication()

  /**
   * Each call makes a new component, so calling it twice acts as two starts of the app in one
   * process.
   */
  private fun component() = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  /** The kept user's row (id, display name), read off the main thread as Room asks. */
  private fun DaggerAppComponent.AppComponentImpl.keptUser(id: String) = runBlocking(Dispatchers.IO) {
    userDb.query("SELECT userId, displayName FROM user WHERE userId = ?", arrayOf(id)).use {
      if (it.moveToFirst()) it.getString(0) to it.getString(1) else null
    }
  }

  @Test
  fun signedInUserIsKeptInTheUserDb() {
    val first = component()
    val origin = first.siteOrigin.toHttpUrl()
    // The cookie expires 3,600,000 ms (one hour) from now, so it stays valid for the whole test.
    val cau = Cookie.Builder().name("CAU").domain(origin.host)
        .value("""{"A":"user-1","B":"brand-1"}""".encodeUtf8().base64())
        .expiresAt(System.currentTimeMillis() + 3_600_000).build()
    first.cookiePreferences.storeCookies(origin, listOf(cau))
    // This only reads the property, which makes the component create its user context manager
    // before the wait below.
    first.userContextManager

    val deadline = System.currentTimeMillis() + 30_000
    // Polls every 10 ms. Once 30 s have passed, check throws with its message.
    while (first.keptUser("user-1") == null) {
      check(System.currentTimeMillis() < deadline) { "the signed-in user was not kept" }
      Thread.sleep(10)
    }
    // Closed first, so the second component's read shows what a later start finds, not the first
    // connection's state.
    first.userDb.close()

    // The cookie carries no display name, so the row read back pairs the id with null.
    assertEquals("user-1" to null, component().keptUser("user-1"))
  }
}
