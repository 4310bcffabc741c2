/*
 * Builds the Dagger app component by hand over a plain Application and checks two storage paths:
 * cacheStorage writing shared files under the cache, and imageStorage inserting gallery rows
 * through the content resolver. FileProvider roots are cleared before each test, so roots left by
 * an earlier test's application do not leak into this one.
 */
package app.media2

import android.app.Application
import android.os.Looper
import android.provider.MediaStore
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.media4.BaseFileType
import app.media4.StreamReader
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date
import kotlin.time.Duration.Companion.nanoseconds

/** A file is shared as the app shares an export (saved under the cache, offered through the manifest's FileProvider) or saved to the gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ShareFileTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * Each test instance builds its own component around the current application, using the main
   * looper, a supervisor scope on the Default dispatcher and a cold-start timer at zero.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  /** Drops another test's FileProvider roots (see forgetFileProviderRoots). */
  @Before
  fun forgetEarlierFileProviderRoots() {
    // Has to run before any test reaches the provider, so that its roots are rebuilt for this
    // application's cache folder.
    forgetFileProviderRoots()
  }

  @Test
  fun savingUnderAnExistingNameReplacesTheFileAndWithoutTheProviderGivesAFileUri() {
    // The second save uses the same folder and name, so the read below shows whether the content
    // was replaced ("new") or kept ("old").
    component.cacheStorage.saveToCache("share", "a.txt", StreamReader { "old".byteInputStream() }, false)
    val uri = component.cacheStorage.saveToCache("share", "a.txt", StreamReader { "new".byteInputStream() }, false)
    // With a plain Application in the config, the result is a file URI whose path points straight
    // at the saved file.
    assertEquals("file", uri.scheme)
    assertEquals("new", java.io.File(uri.path!!).readText())
  }

  @Test
  fun anImageSavedToTheGalleryIsAVisibleMediaStoreRowUnderPicturesWithItsNameEscaped() {
    // The timestamp is in milliseconds; DATE_MODIFIED is expected in seconds, so 1_700_000_000_123
    // ms becomes 1_700_000_000 and the 123 ms are dropped.
    val saved = component.imageStorage.insertImage("Lorretor", "50%.png", BaseFileType.PngType.PNG, Date(1_700_000_000_123))

    // Everything before the last slash must equal the primary external images collection, so the
    // saved URI is a row id under that collection.
    assertEquals(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY).toString(),
        saved.uri.toString().substringBeforeLast('/'))
    // Reads the last insert that the shadow content resolver recorded. "%" in the display name is
    // expected percent-encoded as "%25", and IS_PENDING 0 means the row is visible at once.
    val values = shadowOf(app.contentResolver).insertStatements.last().contentValues
    assertEquals(listOf("50%25.png", "Pictures/Lorretor", "image/png", 1_700_000_000L, 0),
        listOf(values.get(MediaStore.Images.Media.DISPLAY_NAME), values.get(MediaStore.Images.ImageColumns.RELATIVE_PATH),
            values.get(MediaStore.Images.Media.MIME_TYPE), values.get(MediaStore.Images.Media.DATE_MODIFIED),
            values.get(MediaStore.MediaColumns.IS_PENDING)))
  }
}
