/*
 * Checks the cross-page media storage that the generated Dagger component builds: putting media
 * returns a key under which its bytes can be read back, two puts with the same name and type get
 * distinct keys, and an unknown key reads as null. The component is built from real modules on the
 * Robolectric application and main looper, and each call blocks on the Rx result it returns.
 */
package app.filedrop

import android.app.Application
import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.editor.dto.CrossPageMediaKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** Dropped or shared-in media kept on the device between pages, as the component builds the storage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CrossPageMediaStorageTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * Only the storage is taken from the full component; its scope runs on Dispatchers.Default under
   * a SupervisorJob, so one failed child does not cancel the others.
   */
  private val storage = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  ).crossPageMediaStorage

  @Test
  fun storedMediaIsReadBackByItsKeyAndEachPutGetsItsOwnKey() {
    val key = storage.putMedia("photo.png", "image/png", byteArrayOf(1, 2, 3).inputStream()).blockingGet()
    // Same name and type as the first put but different bytes, so distinct keys show the key does
    // not come from the name and type alone.
    val other = storage.putMedia("photo.png", "image/png", byteArrayOf(4).inputStream()).blockingGet()

    assertNotEquals(key.value, other.value)
    assertEquals(listOf<Byte>(1, 2, 3), storage.getMediaBytes(key).blockingGet().toList())
    // The lookup of a key never handed out completes with no value rather than an error.
    assertNull(storage.getMediaBytes(CrossPageMediaKey("unknown")).blockingGet())
  }
}
