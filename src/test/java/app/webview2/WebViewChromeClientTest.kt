/*
 * Opens a real OriginPageScreen and drives the chrome client of the WebXSystemWebView that the
 * screen puts first in its container. File inputs are checked by the intent the screen starts for
 * result and by what the page's callback receives. Camera requests go through PermissionsActivity,
 * which is built from the started intent and answered by hand. Full-screen video is checked by the
 * view's parent and the screen's requested orientation. The main looper is idled after each step
 * so that work posted to it runs before the checks.
 */
package app.webview2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.lorretor.permissions.ui.PermissionsActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A web screen's chrome client as the component gives it: the page's file input, its camera requests and full-screen video. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35], shadows = [ShadowFileChooserParams::class])
class WebViewChromeClientTest {

  /**
   * createIntent returns a bare GET_CONTENT intent, so the type and extras checked below must come
   * from the chrome client.
   */
  private class PageFileInput(private val types: Array<String>, private val multiple: Boolean) : FileChooserParams() {
    override fun getMode() = if (multiple) MODE_OPEN_MULTIPLE else MODE_OPEN
    override fun getAcceptTypes() = types
    override fun isCaptureEnabled() = false
    override fun getTitle(): CharSequence? = null
    override fun getFilenameHint(): String? = null
    override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
  }

  /**
   * Records every value passed in, so the tests can check that the page is answered exactly once,
   * even with null.
   */
  private class Answer : ValueCallback<Array<Uri>?> {
    val answers = mutableListOf<Array<Uri>?>()
    override fun onReceiveValue(value: Array<Uri>?) { answers += value }
  }

  /** The page asks for files; the picker that the screen starts, and the page's answers. */
  private fun pick(types: Array<String>, multiple: Boolean, resultCode: Int, result: Intent?): Pair<Intent, Answer> {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    val answer = Answer()
    // A true result tells the WebView that the callback will be answered.
    assertTrue(webView.webChromeClient!!.onShowFileChooser(webView, answer, PageFileInput(types, multiple)))
    shadowOf(Looper.getMainLooper()).idle()
    val picker = shadowOf(screen).nextStartedActivityForResult.intent
    // Delivers the picker's result to the screen as if the picker had returned;
    // ShadowFileChooserParams turns its data URI into the array.
    shadowOf(screen).receiveResult(picker, resultCode, result)
    shadowOf(Looper.getMainLooper()).idle()
    return picker to answer
  }

  @Test
  fun aPagesFileInputOpensThePickerForItsTypesAndGetsThePickedFiles() {
    val picked = Uri.parse("content://media/external/images/media/7")
    val (picker, answer) = pick(arrayOf("image/png", "image/jpeg"), multiple = true, Activity.RESULT_OK, Intent().setData(picked))

    assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
    assertEquals("image/*", picker.type)
    assertArrayEquals(arrayOf("image/png", "image/jpeg"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
    assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
    assertEquals(1, answer.answers.size)
    assertArrayEquals(arrayOf(picked), answer.answers.single())
  }

  @Test
  fun aCancelledPickAnswersThePageNone() {
    val (picker, answer) = pick(arrayOf("application/pdf", "image/png"), multiple = false, Activity.RESULT_CANCELED, null)

    assertEquals("*/*", picker.type)
    assertEquals(1, answer.answers.size)
    // A cancel with no intent gives a single null, so the page's input is released and not left
    // waiting.
    assertNull(answer.answers.single())
  }

  /**
   * deny records nothing, so granted stays null unless grant is called.
   */
  private class CameraRequest : PermissionRequest() {
    var granted: Array<String>? = null
    override fun getOrigin(): Uri = Uri.parse("http://localhost:8080")
    override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
    override fun grant(resources: Array<String>) { granted = resources }
    override fun deny() = Unit
  }

  /** The page asks for the camera; the user answers the permissions screen's system dialog. */
  private fun askForTheCamera(answer: Int): Pair<List<String>, CameraRequest> {
    val app = RuntimeEnvironment.getApplication()
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    val request = CameraRequest()
    webView.webChromeClient!!.onPermissionRequest(request)
    var started: Intent? = null
    // Waits up to 3000 rounds of 10 ms for an activity started through the application context.
    for (i in 0 until 3000) {
      shadowOf(Looper.getMainLooper()).idle()
      started = shadowOf(app).nextStartedActivity
      if (started != null) break
      Thread.sleep(10)
    }
    val permissions = Robolectric.buildActivity(PermissionsActivity::class.java, started).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val asked = shadowOf(permissions).lastRequestedPermission
    // On a grant the permissions are held by the app before the result arrives, so a later check
    // of them passes.
    if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*asked.requestedPermissions)
    permissions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
        IntArray(asked.requestedPermissions.size) { answer })
    // a grant is waited for (at most 30 s); a denial grants nothing, looked at for 1 s
    for (i in 0 until if (answer == PackageManager.PERMISSION_GRANTED) 3000 else 100) {
      shadowOf(Looper.getMainLooper()).idle()
      if (request.granted != null) break
      Thread.sleep(10)
    }
    return asked.requestedPermissions.toList() to request
  }

  @Test
  fun aPagesCameraRequestIsGrantedOnceThePermissionsScreenHasTheCamera() {
    val (asked, request) = askForTheCamera(PackageManager.PERMISSION_GRANTED)

    // A video-capture request asks only for CAMERA.
    assertEquals(listOf(Manifest.permission.CAMERA), asked)
    assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), request.granted)
  }

  @Test
  fun aDeniedCameraIsNeverGrantedToThePage() {
    val (_, request) = askForTheCamera(PackageManager.PERMISSION_DENIED)

    assertNull(request.granted)
  }

  @Test
  fun aFullScreenVideoTakesTheScreenInLandscapeUntilThePageLeavesIt() {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    val video = View(screen)
    var hidden = 0
    val chromeClient = webView.webChromeClient!!

    // The callback counts its calls; hiding must invoke it exactly once.
    chromeClient.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden++ })
    assertSame(screen.container, video.parent)
    // Showing the view puts it in the screen's container and turns the screen to landscape.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)

    chromeClient.onHideCustomView()
    assertNull(video.parent)
    // Hiding removes the view and hands orientation back to the system.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.requestedOrientation)
    assertEquals(1, hidden)
  }
}
