package app.invitation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.content.IntentCompat
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.home.feature.HomeXArgument
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Joining a team from a team-invite link: the component's deep-link router against the local API stand-in. */
@RunWith(RobolectricTestRunner::class)
class TeamInviteJoinTest {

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

  private val component get() = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /** Signs a new user in; the app keeps the sign-in's cookies. Returns the user's own brand. */
  private fun signIn(email: String): String {
    val origin = server.origin.toHttpUrl()
    val (user, cookies) = server.signIn(email)
    component.cookiePreferences.storeCookies(origin, cookies.map { Cookie.parse(origin, it)!! })
    while (component.userContextManager.getUserContext()?.brand != user.brandId) Thread.sleep(10)
    return user.brandId
  }

  /** Opens [invite] as a web link and returns the home screen's intent that it started. */
  private fun open(invite: DeepLinkEvent.TeamInvite): Intent {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The brand switch's follow-ups run on the main thread: the link is opened off it while the main looper runs.
    val opening = thread { runBlocking {
      component.deepLinkDispatcher.open(activity, DeepLink(invite, DeepLinkTrackingInfo(Source.WEB_LINK, null)))
    } }
    while (opening.isAlive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    val home = shadowOf(activity).nextStartedActivityForResult.intent
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home.component!!.className)
    return home
  }

  private fun Intent.entryPoint() = IntentCompat.getParcelableExtra(this, "argument", HomeXArgument::class.java)!!.entryPoint

  @Test
  fun inviteLinkJoinsTheTeamAndOpensHomeOnIt() {
    val ownBrand = signIn("ada@example.com")
    val token = server.inviteToTeam("Design Team")

    // The link names no team: its name comes from the invitation, after the user accepted it.
    val home = open(DeepLinkEvent.TeamInvite(token, null, null, null, null))

    assertEquals(HomeEntryPoint.TeamInvite("Design Team", token, null), home.entryPoint())
    // The session switched to the team's brand: the app's user now acts in it.
    assertNotEquals(ownBrand, component.userContextManager.getUserContext()!!.brand)
  }

  @Test
  fun groupInviteLinkJoinsTheGroupsBrandAndOpensHomeOnIt() {
    val ownBrand = signIn("cy@example.com")
    val token = server.inviteToGroup("Print Group")

    // A group link: accepted and named through the group invitation calls.
    val home = open(DeepLinkEvent.TeamInvite(token, null, null, null, "group"))

    assertEquals(HomeEntryPoint.TeamInvite("Print Group", token, "group"), home.entryPoint())
    assertNotEquals(ownBrand, component.userContextManager.getUserContext()!!.brand)
  }

  @Test
  fun inviteThatTheServerRefusesOpensPlainHome() {
    val ownBrand = signIn("bob@example.com")

    // The server answers accept with its error response (no invitation for the token).
    val home = open(DeepLinkEvent.TeamInvite("unknown-token", "Team", null, null, null))

    assertEquals(HomeEntryPoint.RootHome(showOnboarding = false), home.entryPoint())
    assertEquals(ownBrand, component.userContextManager.getUserContext()!!.brand)
  }
}
