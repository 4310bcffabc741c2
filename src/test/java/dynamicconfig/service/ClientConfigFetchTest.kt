/*
 * Runs the real app component against ApiStubServer. The test stores a config on the stub over
 * HTTP, reads it through the component's clientConfigService, then closes the stub and builds a
 * second component whose fetch cannot reach the API and which answers from the copy the first
 * start left on disk. The stub's origin goes in through a system property, so it must be set
 * before component() is first called.
 */
package dynamicconfig.service

import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.network2.OriginUrls
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The component's client config: fetched from the API stand-in, and read from its disk copy when the API is gone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class ClientConfigFetchTest {

  private val app = RuntimeEnvironment.getApplication()

  /**
   * Every call builds a new component, standing for a new app start that shares the same
   * application files.
   */
  private fun component() = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  /**
   * blockingGet waits on the test thread; a missing config or font size config gives null, which
   * the !! at the call sites turns into a failure.
   */
  private fun DaggerAppComponent.AppComponentImpl.fontScale() =
      clientConfigService.clientConfig.blockingGet()?.fontSizeConfig?.baseFontSizeScale

  @Test
  fun configIsFetchedFromTheApiAndServedFromDiskWhenTheApiFails() {
    ApiStubServer().use { server ->
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      val body = """{"K":{"baseFontSizeScale":1.5}}""".toRequestBody("application/json".toMediaType())
      // The PUT stores the config body on the stub at its env/v2/config path; close() releases the
      // response, which is not read.
      OkHttpClient().newCall(Request.Builder().url(OriginUrls(server.origin).ajaxUrl + "env/v2/config").put(body).build())
          .execute().close()
      // The first start's value comes from the stub and is written to disk by the service.
      assertEquals(1.5, component().fontScale()!!, 0.0)
    }
    // The stand-in is closed: a new start's fetch fails and the disk copy answers.
    assertEquals(1.5, component().fontScale()!!, 0.0)
  }
}
