/*
 * Runs TeamManagementActivity under EditorApplication against an ApiStubServer started once per
 * class. signIn() stores the server's cookies, and can swap in another session value, then waits
 * for a valid user context. idleUntil() idles the main looper until a condition holds and fails
 * after 30 seconds. rows() reads one text view from each laid-out row. The tests list and remove a
 * member, and show that a refused load offers a retry row that loads the members once the user is
 * signed in again.
 */
package com.lorretor.team.feature.management

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import com.lorretor.team.feature.R
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The team management screen, under the real application and component, on the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class TeamManagementActivityTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /** Signs [email] in to the app (with [session] in place of the session that sign-in made); returns the brand the user acts in. */
  private fun signIn(email: String, session: String? = null): String {
    val origin = server.origin.toHttpUrl()
    val (user, signInCookies) = server.signIn(email)
    // A non-null session replaces only the session cookie's value, with path "/". Every other
    // cookie is kept as the server sent it.
    val cookies = signInCookies.map { if (session != null && it.startsWith(ApiStubServer.SESSION_COOKIE + "=")) "${ApiStubServer.SESSION_COOKIE}=$session; Path=/" else it }
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    component.cookiePreferences.storeCookies(origin, cookies.map { Cookie.parse(origin, it)!! })
    // Waits with no deadline until the stored cookies yield a valid user context.
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
    // The brand id lets the caller add members to this user's team.
    return user.brandId
  }

  private fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
      // Unlike the other wait loops in these tests, this one fails with "timed out" instead of
      // going on.
      assertTrue("timed out", System.currentTimeMillis() < end)
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
  }

  /**
   * Only laid-out children are read. Rows without the given view are skipped, so for example a
   * message row adds nothing to the email list.
   */
  private fun RecyclerView.rows(id: Int): List<String> =
    (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

  @Test
  fun listsTheTeamMembersAndRemovesOne() {
    val brand = signIn("owner@example.com")
    // With two members joined, the list has three rows, the owner first.
    server.joinTeam("ana@example.com", brand)
    server.joinTeam("bo@example.com", brand)
    val activity = Robolectric.buildActivity(TeamManagementActivity::class.java).setup().get()
    val recycler = activity.requireViewById<RecyclerView>(R.id.recycler)
    idleUntil { recycler.rows(R.id.email).size == 3 }

    assertEquals("Team members", activity.requireViewById<TextView>(R.id.title).text)
    assertEquals(listOf("owner@example.com", "ana@example.com", "bo@example.com"), recycler.rows(R.id.email))
    assertEquals(listOf("Admin", "Member", "Member"), recycler.rows(R.id.role))

    // Removing a member asks first; confirmed, the list comes again without them.
    recycler.getChildAt(1).requireViewById<Button>(R.id.remove).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    // The positive button confirms the removal, and the list then reloads.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idleUntil { recycler.rows(R.id.email).size == 2 }
    assertEquals(listOf("owner@example.com", "bo@example.com"), recycler.rows(R.id.email))
  }

  @Test
  fun aFailedLoadOffersRetry() {
    // A session the server doesn't know: the members call is refused.
    signIn("solo@example.com", session = "expired")
    val activity = Robolectric.buildActivity(TeamManagementActivity::class.java).setup().get()
    val recycler = activity.requireViewById<RecyclerView>(R.id.recycler)
    idleUntil { recycler.rows(R.id.message).isNotEmpty() }
    assertEquals(listOf("Team members could not be loaded"), recycler.rows(R.id.message))

    // Signed in again, retry loads the members in place of the retry row.
    signIn("solo@example.com")
    (0 until recycler.childCount).firstNotNullOf { recycler.getChildAt(it).findViewById<Button>(R.id.retry) }.performClick()
    idleUntil { recycler.rows(R.id.email) == listOf("solo@example.com") }
    // The retry row is gone once the members have loaded.
    assertEquals(emptyList<String>(), recycler.rows(R.id.message))
  }
}
