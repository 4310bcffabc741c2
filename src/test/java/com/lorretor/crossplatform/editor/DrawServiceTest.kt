package com.lorretor.crossplatform.editor

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import android.widget.ImageView
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.common.plugin.StrokeEvent
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.editor.feature.views.StylusInkView
import androidx.core.view.allViews
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.fakes.RoboWebMessagePort
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The web editor's Draw service (behind `EnableDrawServicePluginFlag`, remote flag `R`): the page sets the stroke tool,
 * a stylus stroke on the editor is drawn by its ink view and polled by the page, stroke by stroke; a cancelled stroke is
 * not polled.
 */
@RunWith(RobolectricTestRunner::class)
class DrawServiceTest {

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
  private lateinit var editor: EditorXV2Activity
  private lateinit var page: RoboWebMessagePort

  private fun webViewIn(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
    else -> null
  }

  /** The remote flags the API serves, fetched; then the editor on a design, and the page's end of its bus. */
  private fun openEditor(flags: String) {
    OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v3/flags?projection=ANDROID")
        .put(flags.toRequestBody("application/json".toMediaType())).build()).execute().close()
    runBlocking { component.remoteFlagsService.refreshFlags() }
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    component.activityLauncher.openEditor(from, EditorDocumentContext.EditPath(Uri.parse("/design/DAF1/edit"), null, null))
    editor = Robolectric.buildActivity(EditorXV2Activity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    webView = webViewIn(editor.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /** Sends the page's call of [method] of the Drawing service over the editor's bus and returns the answer. */
  private fun exec(id: String, method: String, data: String): Map<*, *> {
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"Drawing","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      page.receivedMessages.mapNotNull { runCatching { mapper.readValue(it, Map::class.java) }.getOrNull() }.firstOrNull { it["a"] == id }?.let { return it }
      Thread.sleep(10)
    }
    throw AssertionError("no answer to $id")
  }

  /** A stylus stroke on the editor from ([x0], [y0]) to ([x1], [y1]), as the screen's WebView receives it. */
  private fun stylusStroke(x0: Float, y0: Float, x1: Float, y1: Float, lift: Boolean = true, stillUntil: () -> Boolean = { true }) {
    val down = SystemClock.uptimeMillis()
    fun touch(action: Int, x: Float, y: Float) {
      val properties = MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_STYLUS }
      val coords = MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 0.5f }
      val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 1, arrayOf(properties), arrayOf(coords),
          0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_STYLUS, 0)
      webView.dispatchTouchEvent(event)
      SystemClock.sleep(5)
    }
    touch(MotionEvent.ACTION_DOWN, x0, y0)
    touch(MotionEvent.ACTION_MOVE, x1, y1)
    // the pen stays still until [stillUntil] (in real time: a hold is timed on RxJava's computation scheduler)
    val deadline = System.currentTimeMillis() + 30_000
    while (!stillUntil() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    if (lift) touch(MotionEvent.ACTION_UP, x1, y1)
  }

  private val poll = """{"A":1000,"B":2000}"""

  private fun Map<*, *>.stroke() = (this["data"] as Map<*, *>)["A"] as Map<*, *>

  private val stylusView get() = editor.window.decorView.allViews.single { it is StylusInkView } as StylusInkView

  @Test
  fun aStylusStrokeOnTheEditorReachesThePageThroughTheDrawService() {
    openEditor("""{"A":{"R":1}}""")
    // The page offers red pen strokes.
    exec("t1", "setStrokeTool", """{"A":"B","B":{"A":255,"B":0,"C":0,"D":255},"C":1000,"D":2000,"F":10.0,"G":0.5}""")
    stylusStroke(100f, 120f, 300f, 320f)
    // The ended stroke's ink fades out as an image, which then goes.
    assertEquals(1, stylusView.allViews.count { it is ImageView })
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    assertEquals(0, stylusView.allViews.count { it is ImageView })

    // The page polls the stroke's segment, then the whole stroke once it ended.
    val segment = exec("p1", "pollDrawingStrokes", poll)
    assertEquals("E", (segment["data"] as Map<*, *>)["A?"])
    assertEquals(listOf(mapOf("A" to 300.0, "B" to 320.0, "C" to 0.5)), segment.stroke()["D"])
    val ended = exec("p2", "pollDrawingStrokes", poll)
    assertEquals("F", (ended["data"] as Map<*, *>)["A?"])
    val stroke = ended.stroke()
    assertEquals(segment.stroke()["A"], stroke["A"])
    assertEquals(listOf(100.0 to 120.0, 300.0 to 320.0, 300.0 to 320.0),
        (stroke["D"] as List<*>).map { (it as Map<*, *>)["A"] to it["B"] })
    assertEquals("B", stroke["E"])
    assertEquals(mapOf("A" to 255, "B" to 0, "C" to 0, "D" to 255), stroke["F"])
    // Nothing more is queued: a poll is answered at once that strokes are pending.
    assertEquals("A", (exec("p3", "pollDrawingStrokes", poll)["data"] as Map<*, *>)["A?"])
  }

  @Test
  fun aStrokeHeldStillAfterItMovedIsPolledAsHeldBeforeItEnds() {
    openEditor("""{"A":{"R":1}}""")
    exec("t1", "setStrokeTool", """{"A":"B","B":{"A":255,"B":0,"C":0,"D":255},"C":1000,"D":2000,"F":10.0,"G":0.5}""")
    // The pen draws, then stays on its last point until the editor takes it as held, and lifts.
    val held = AtomicBoolean()
    stylusView.strokeEvents.subscribe { if (it is StrokeEvent.StrokeHeld) held.set(true) }
    stylusStroke(100f, 120f, 300f, 320f, stillUntil = held::get)
    fun polled(id: String) = (exec(id, "pollDrawingStrokes", poll)["data"] as Map<*, *>)["A?"]
    assertEquals(listOf("E", "D"), listOf(polled("p1"), polled("p2")))
    assertEquals("F", polled("p3"))
  }

  @Test
  fun aStrokeThePageCancelsIsNotPolledAndItsInkIsCleared() {
    openEditor("""{"A":{"R":1}}""")
    exec("t1", "setStrokeTool", """{"A":"C","B":{"A":0,"B":0,"C":255,"D":255},"C":1000,"D":2000,"F":10.0,"G":0.5}""")
    stylusStroke(10f, 10f, 60f, 60f)
    SystemClock.sleep(20)
    stylusStroke(400f, 400f, 500f, 500f)
    val first = exec("p1", "pollDrawingStrokes", poll).stroke()
    // Cancelled, the first stroke's end is not polled: the next poll is the second stroke.
    exec("c1", "cancelStroke", """{"A":${first["A"]}}""")
    val next = exec("p2", "pollDrawingStrokes", poll).stroke()
    assertNotEquals(first["A"], next["A"])
    assertEquals(500.0, ((next["D"] as List<*>).single() as Map<*, *>)["A"])

    // A cancel of every stroke clears the ink of the stroke being drawn.
    val ink = stylusView.inkView.model.state.points
    stylusStroke(700f, 700f, 800f, 800f, lift = false)
    assertEquals(2, ink.size)
    exec("c2", "cancelStroke", "{}")
    assertEquals(0, ink.size)
  }

  @Test
  fun whenThePageUnsetsTheStrokeToolTheInkViewHides() {
    openEditor("""{"A":{"R":1}}""")
    exec("t1", "setStrokeTool", """{"A":"B","B":{"A":255,"B":0,"C":0,"D":255},"C":1000,"D":2000,"F":10.0,"G":0.5}""")
    assertEquals(View.VISIBLE, stylusView.visibility)
    exec("u1", "unsetStrokeTool", "{}")
    assertEquals(View.GONE, stylusView.visibility)
    // Hidden, the view draws no stylus touches: they go to the page's WebView.
    stylusStroke(10f, 10f, 60f, 60f, lift = false)
    assertEquals(0, stylusView.inkView.model.state.points.size)
  }

  @Test
  fun withItsFlagOffTheEditorHasNoDrawService() {
    openEditor("{}")
    // The page's call is answered with an error: no Drawing service on the bus.
    assertEquals("C", exec("t1", "setStrokeTool",
        """{"A":"B","B":{"A":255,"B":0,"C":0,"D":255},"C":1000,"D":2000,"F":10.0,"G":0.5}""")["b"])
  }
}
