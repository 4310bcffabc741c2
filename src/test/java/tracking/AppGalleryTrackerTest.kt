package tracking

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppGalleryTrackerTest {

  class GalleryProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, args: Array<out String>?, o: String?): Cursor =
      MatrixCursor(arrayOf("id", "enter", "installed", "download", "tracking")).apply {
        addRow(arrayOf<Any?>(1, "100", "200", "150", """{"channel":"ch1","taskid":null,"callback":"cb"}"""))
      }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
  }

  @Test
  fun readsInstallTimesAndTrackingPayloadFromTheStore() {
    val context = RuntimeEnvironment.getApplication()
    // Without the store app the tracker reports nothing.
    assertEquals(emptyMap<String, Any>(), AppGalleryTracker(context).getProperties())

    Robolectric.setupContentProvider(GalleryProvider::class.java, "com.huawei.appmarket.commondata")
    assertEquals(
      mapOf(
        "advertiser_enter_ag_time" to "100",
        "advertiser_installed_finish_time" to "200",
        "advertiser_channel" to "ch1",
        "advertiser_callback" to "cb",
      ),
      AppGalleryTracker(context).getProperties()
    )
  }
}
