/*
 * Runs DesignViewerFullscreenActivity under the manifest's application, with the API origin set to
 * an ApiStubServer that starts once per class. signIn() stores the server's session cookies in the
 * app's cookie preferences and waits for a valid user context. The test then opens the screen with
 * three page thumbnails, tapped at position 1. It checks the pager's size and position, the shown
 * image's transition name and bitmap, and that the close button finishes the activity.
 */
package com.lorretor.designviewer.ui.fullscreen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import com.lorretor.designviewer.ui.R
import com.lorretor.designviewer.ui.state.PageThumbnailState
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The full-screen design viewer, under the real application and component. */
@RunWith(RobolectricTestRunner::class)
class DesignViewerFullscreenActivityTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // The property is set before any test builds the application, so the API client uses this
      // server.
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private fun signIn() {
    val origin = server.origin.toHttpUrl()
    // Only the cookies are used; the signed-in user is not needed here.
    val (_, cookies) = server.signIn("user@example.com")
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    // Cookies are parsed against the server origin. A cookie that does not parse fails the test
    // through the !!.
    component.cookiePreferences.storeCookies(origin, cookies.map { Cookie.parse(origin, it)!! })
    // Waits with no deadline until the stored cookies yield a valid user context.
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
  }

  @Test
  fun opensOnTheTappedPageAndCloses() {
    signIn()
    // Widths 10, 11 and 12 make each page's bitmap different.
    val pages = List(3) { PageThumbnailState(null, Bitmap.createBitmap(10 + it, 10, Bitmap.Config.ARGB_8888), false) }
    // The arguments a design viewer thumbnail starts the screen with: all pages, the tapped one second.
    val intent = Intent(RuntimeEnvironment.getApplication(), DesignViewerFullscreenActivity::class.java)
        .putParcelableArrayListExtra("page_state_list", ArrayList(pages))
        .putExtra("thumbnail_position", 1)
    val activity = Robolectric.buildActivity(DesignViewerFullscreenActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()

    val pager = activity.requireViewById<ViewPager>(R.id.view_pager)
    // The adapter holds all three pages, and the pager starts on the tapped one.
    assertEquals(3, pager.adapter!!.count)
    assertEquals(1, pager.currentItem)
    // The opened page shows its thumbnail under the shared-element name of the tapped thumbnail.
    val shown = (0 until pager.childCount).map { pager.getChildAt(it).requireViewById<ImageView>(R.id.image) }
        .single { it.transitionName == "shared_element_view-1" }
    // assertSame needs the very bitmap object from the page state, not just equal pixels.
    assertSame(pages[1].bitmap, (shown.drawable as BitmapDrawable).bitmap)

    activity.requireViewById<android.view.View>(R.id.close).performClick()
    // A click on close finishes the activity.
    assertTrue(activity.isFinishing)
  }
}
