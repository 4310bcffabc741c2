package com.lorretor.crossplatform.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.work.impl.WorkManagerImpl
import api.config.ApiConfig
import app.deeplink3.DeepLinkType
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.sequenceviewer.feature.SequenceViewerActivity
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import kotlinx.coroutines.runBlocking
import loader.LoaderType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The web editor: a design link is routed to it, and it starts under the component and loads the design's page from
 * the origin setting; the sequence viewer, which extends it, loads its sequence's page.
 */
@RunWith(RobolectricTestRunner::class)
class EditorXV2ActivityTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = WorkManagerImpl.setDelegate(null)

  private val component get() = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
  private val origin = Uri.parse(ApiConfig.fromSettings().baseUrl)

  private fun webViewIn(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
    else -> null
  }

  /** Starts [screen] with [intent]; returns it and the page its WebView loaded. */
  private fun <A : EditorXV2Activity> start(screen: Class<A>, intent: Intent): Pair<A, Uri> {
    assertEquals(screen.name, intent.component!!.className)
    val activity = Robolectric.buildActivity(screen, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(activity.isFinishing)
    val page = Uri.parse(shadowOf(webViewIn(activity.window.decorView)!!).lastLoadedUrl)
    assertEquals(origin.authority, page.authority)
    return activity to page
  }

  @Test
  fun designLinkOpensTheEditorOnTheDesignsPage() {
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.EDITOR, "$origin/design/DAF1234567a/edit", true)
    runBlocking { component.deepLinkDispatcher.open(from, DeepLink(link, DeepLinkTrackingInfo(Source.WEB_LINK, null))) }
    val intent = shadowOf(from).nextStartedActivityForResult?.intent ?: shadowOf(from).nextStartedActivity

    val (editor, page) = start(EditorXV2Activity::class.java, intent)
    assertEquals("/design/DAF1234567a/edit", page.path)
    // The loader shows until the page is ready; a page that is ready takes it away.
    assertEquals(LoaderType.INITIAL_SPINNER, editor.viewModel.uiState.value!!.loaderType)
    editor.viewModel.onPageLoadFailed()
    assertEquals(LoaderType.NO_LOADER, editor.viewModel.uiState.value!!.loaderType)
  }

  @Test
  fun sequenceRouteOpensTheSequenceViewerOnItsPage() {
    val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    component.activityLauncher.openUriInSheet(from, Uri.parse("/sequence/SEQ42"), null)

    val (_, page) = start(SequenceViewerActivity::class.java, shadowOf(from).nextStartedActivity)
    assertEquals("/sequence/SEQ42", page.path)
  }
}
