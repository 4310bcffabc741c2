package app.webview2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A web screen's chrome client as the component gives it: the page's file input opens the system picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35], shadows = [ShadowFileChooserParams::class])
class WebViewChromeClientTest {

  private class PageFileInput(private val types: Array<String>, private val multiple: Boolean) : FileChooserParams() {
    override fun getMode() = if (multiple) MODE_OPEN_MULTIPLE else MODE_OPEN
    override fun getAcceptTypes() = types
    override fun isCaptureEnabled() = false
    override fun getTitle(): CharSequence? = null
    override fun getFilenameHint(): String? = null
    override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
  }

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
    assertTrue(webView.webChromeClient!!.onShowFileChooser(webView, answer, PageFileInput(types, multiple)))
    shadowOf(Looper.getMainLooper()).idle()
    val picker = shadowOf(screen).nextStartedActivityForResult.intent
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
    assertNull(answer.answers.single())
  }
}
