/*
 * Checks the install properties that AppGalleryTracker reads from a content provider answering one
 * row of store data. With no provider registered, getProperties returns an empty map. With the
 * provider, the test builds the component and adds a tracker whose setSuperProperties completes a
 * future. It then calls trackAppInstall and waits up to 30 s for the properties. Only keys
 * starting with advertiser_ are compared, so any other properties the install sets are ignored.
 */
package tracking

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import analytics.AnalyticsTracker
import app.bindings.ApplicationModule
import app.core.addAnalyticsTracker
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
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

  /**
   * Answers every query, whatever the URI, projection or selection, with the same single row;
   * writes are no-ops returning null or 0.
   */
  class GalleryProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, args: Array<out String>?, o: String?): Cursor =
      MatrixCursor(arrayOf("id", "enter", "installed", "download", "tracking")).apply {
        // Traced against the expected map: enter "100" and installed "200" come out as the two
        // advertiser_ time keys. Channel and callback are kept from the tracking JSON, while its
        // null taskid and the download column "150" have no advertiser_ key.
        addRow(arrayOf<Any?>(1, "100", "200", "150", """{"channel":"ch1","taskid":null,"callback":"cb"}"""))
      }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
  }

  @Test
  fun withoutTheStoreAppTheTrackerReportsNothing() {
    // Robolectric gives each test a fresh environment, so the provider the other test registers is
    // absent here.
    assertEquals(emptyMap<String, Any>(), AppGalleryTracker(RuntimeEnvironment.getApplication()).getProperties())
  }

  @Test
  fun theAppsInstallCarriesTheStoresReferrer() {
    val app = RuntimeEnvironment.getApplication()
    // Registers the provider under the authority the tracker queries, before the component is
    // built.
    Robolectric.setupContentProvider(GalleryProvider::class.java, "com.huawei.appmarket.commondata")
    val component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
    )
    // One more tracker in the component's set, which records the install's properties.
    val install = CompletableFuture<Map<String, Any?>>()
    // Only setSuperProperties records anything. It completes the future with the map, and a second
    // call leaves the first value in place, since a CompletableFuture completes once.
    component.addAnalyticsTracker(object : AnalyticsTracker {
      override fun trackEvent(event: String, properties: Map<String, Any?>, isGold: Boolean, important: Boolean,
                              extraProperties: Map<String, Any?>?) {}
      override fun updateExperiments(value: List<Any?>) {}
      override suspend fun fetchAnonymousId(): String? = null
      override fun trackScreenView(userId: String, traits: Map<String, Any?>) {}
      override suspend fun fetchDeviceId(): String? = null
      override fun trackAttributes(deviceId: String?, properties: Map<String, Any?>) {}
      override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) { install.complete(properties) }
      override fun flush() {}
    })

    // The properties may be set on another thread, so the test blocks on the future instead of
    // reading them right away.
    component.analytics.trackAppInstall()

    // Throws TimeoutException if setSuperProperties was not called within 30 s.
    val properties = install.get(30, TimeUnit.SECONDS)
    // the store's install times and tracking payload (its null task id left out)
    assertEquals(mapOf("advertiser_enter_ag_time" to "100", "advertiser_installed_finish_time" to "200",
        "advertiser_channel" to "ch1", "advertiser_callback" to "cb"), properties.filterKeys { it.startsWith("advertiser_") })
  }
}
