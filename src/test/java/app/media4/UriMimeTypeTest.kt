package app.media4

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.webkit.MimeTypeMap
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UriMimeTypeTest {

  @Test
  fun theTypeComesFromThePathElseFromTheContentDispositionParameter() {
    shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
    assertEquals("image/png", Uri.parse("https://cdn.example/media/a.PNG?x=1").mimeTypeOf())
    val signed = Uri.parse("https://cdn.example/media/blob?response-content-disposition=" +
        Uri.encode("attachment; filename=\"voice.3ga\""))
    assertEquals("audio/3gpp", signed.mimeTypeOf()) // 3ga files are 3gpp audio
    // the file name ends at its closing quote, before a later parameter
    assertEquals("audio/3gpp", Uri.parse("https://cdn.example/media/blob?response-content-disposition=" +
        Uri.encode("attachment; filename=\"voice.3ga\"; size=2048")).mimeTypeOf())
    // a dot in a folder is no extension: the parameter's file name gives it
    assertEquals("audio/3gpp", Uri.parse("https://cdn.example/v1.2/blob?response-content-disposition=" +
        Uri.encode("attachment; filename=\"voice.3ga\"")).mimeTypeOf())
  }
}
