package com.lorretor.crossplatform.common.plugin

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebMessage
import android.webkit.WebView
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboWebMessagePort

/**
 * The web screens' KeyboardFocus service (behind `EnableKeyboardFocusServiceFlag`, remote flag `Bb`): the page asks to
 * focus an element of its WebView; where the element takes the focus, the software keyboard is raised.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardFocusServiceTest {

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
    fun stopServer() {
      System.clearProperty(ApiConfig.ORIGIN_PROPERTY)
      server.close()
    }
  }

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private val component get() = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
  private val mapper = ObjectMapper()
  private lateinit var webView: WebView
  private lateinit var page: RoboWebMessagePort

  private fun webViewIn(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
    else -> null
  }

  /** The remote flags the API serves, fetched; then a web screen (the editor) and the page's end of its bus. */
  private fun openScreen(flags: String) {
    OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v3/flags?projection=ANDROID")
        .put(flags.toRequestBody("application/json".toMediaType())).build()).execute().close()
    runBlocking { component.remoteFlagsService.refreshFlags() }
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    component.activityLauncher.openEditor(from, EditorDocumentContext.EditPath(Uri.parse("/design/DAF1/edit"), null, null))
    val editor = Robolectric.buildActivity(EditorXV2Activity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    webView = webViewIn(editor.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /** The page's requestKeyboardFocus; [focused] is what the page's script answers (none: no answer awaited). */
  private fun requestFocus(id: String, selector: String, focused: String?): Map<*, *>? {
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"KeyboardFocus","c":"requestKeyboardFocus","d":"data","data":{"A":"$selector"}}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      page.receivedMessages.mapNotNull { runCatching { mapper.readValue(it, Map::class.java) }.getOrNull() }.firstOrNull { it["a"] == id }?.let { return it }
      if (focused != null && shadowOf(webView).lastEvaluatedJavascript?.contains(selector) == true) {
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(focused)
      }
      Thread.sleep(10)
    }
    throw AssertionError("no answer to $id")
  }

  private val keyboard get() = shadowOf(webView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

  @Test
  fun anElementThatTakesTheFocusRaisesTheKeyboardAndAMissingOneIsAnError() {
    openScreen("""{"A":{"Bb":1}}""")
    // the page's script found no such element: ELEMENT_NOT_FOUND, no keyboard
    assertEquals(mapOf("A?" to "B", "A" to "B"), requestFocus("k1", "#missing", "false")!!["data"])
    assertFalse(keyboard.isSoftInputVisible)
    // the element took the focus: the keyboard shows for the WebView
    assertEquals(mapOf("A?" to "A", "A" to true), requestFocus("k2", "#title", "true")!!["data"])
    assertTrue(keyboard.isSoftInputVisible)
  }

  @Test
  fun withItsFlagOffTheScreensHaveNoKeyboardFocusService() {
    openScreen("{}")
    assertEquals("C", requestFocus("k1", "#title", null)!!["b"])
  }
}
