package app.deeplinking

import android.app.Activity
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.app.editor.EditorApplication
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The component's deep-link router on its error paths, against the local API stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkDispatcherTest {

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

  @Test
  fun teamInviteThatCannotBeAcceptedOpensHome() {
    val router = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask.deepLinkDispatcher
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The API answers no invitation call: accepting fails, and the link still lands the user home.
    val invite = DeepLinkEvent.TeamInvite("token-1", "Team", null, null, null)
    runBlocking { router.open(activity, DeepLink(invite, DeepLinkTrackingInfo(Source.WEB_LINK, null))) }

    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity",
        shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
  }
}
