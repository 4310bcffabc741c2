/*
 * Checks that RemoteFlagsServiceLifeCycleDelegate refreshes remote flags on a lifecycle start only
 * when the service's time condition says an update is due. The service is assembled by hand from
 * fake clients, a fixed clock, disk caches in a temporary folder and value holders that load from
 * and store to those caches, so the test can count fetches. The first start fetches, stores and
 * records the time; the second start, with the clock unchanged, finds the interval not passed and
 * fetches nothing. The scope is cancelled after each test so background work does not outlive it.
 */
package app.flags.remote

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.clock.Clock
import app.config.remote.AnalyticsConfigClient
import app.config.remote.RemoteFlagsClient
import app.flags2.PreferencesTimestampStore
import app.storage.DefaultDisk
import app.update.TimeUpdateCondition
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.dynamicconfig.dto.AnalyticsConfigProto.AnalyticsConfig
import com.lorretor.dynamicconfig.dto.ClientFlagsProto.AndroidFlags
import com.lorretor.dynamicconfig.dto.EnvApiProto.GetClientFlagsV3Response
import dispatchers.DispatchersProviderImpl
import flagvalues.RemoteFlagsFilter
import flagvalues.RemoteFlagsGetValue
import java.io.ByteArrayInputStream
import javax.inject.Provider
import json.TypedObjectMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteFlagsServiceTest {
  @get:Rule val folder = TemporaryFolder()

  private val mapper = ObjectMapper()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  /**
   * Lazy so the disk is made only once the TemporaryFolder rule has created its root; folder.root
   * is not ready while the test object is being constructed.
   */
  private val disk by lazy { DefaultDisk(folder.root, DispatchersProviderImpl()) }
  private val flagsCache by lazy {
    RemoteFlagsCache(disk, TypedObjectMapper(mapper, GetClientFlagsV3Response::class.java))
  }

  /** What the flag service answers, as JSON on the wire ("A" holds the Android flags). */
  private var servedFlags = """{"A":{"1":95,"BV":400,"D":true}}"""
  /**
   * Counts calls to the fake flags client; the test expects exactly one across both starts.
   */
  private var fetches = 0

  private val flagsClient = object : RemoteFlagsClient {
    override suspend fun getFlags(): GetClientFlagsV3Response {
      fetches++
      return mapper.readValue(servedFlags, GetClientFlagsV3Response::class.java)
    }
  }
  private val analyticsClient = object : AnalyticsConfigClient {
    override suspend fun getConfig(): AnalyticsConfig =
        mapper.readValue("""{"experiments":{"home":"grid"}}""", AnalyticsConfig::class.java)
  }

  /**
   * currentTimeMillis never moves, so once a refresh is recorded, the 60_000 ms interval given to
   * the update condition cannot pass during the test.
   */
  private val clock = object : Clock {
    override fun nanoTime() = 0L
    override fun currentTimeMillis() = 10_000_000L
    override fun elapsedRealtime() = 0L
  }

  private fun service(): RemoteFlagsService {
    val configCache = AnalyticsConfigCache(disk, TypedObjectMapper(mapper, AnalyticsConfig::class.java))
    // Loads through the flags cache, writes whole responses under RemoteFlagsCache.FlagsKey and
    // exposes only androidFlags, with null as the default value.
    val flagsHolder = RemoteFlagsValueHolder<GetClientFlagsV3Response, AndroidFlags?>(
        loader = { flagsCache.findFlagsResponse() },
        store = { disk.writeFile(RemoteFlagsCache.FlagsKey, ByteArrayInputStream(mapper.writeValueAsBytes(it))) },
        extractor = { it.androidFlags },
        defaultValue = null,
        dispatchersProvider = DispatchersProviderImpl())
    // Experiments go to disk under their own key beside the flags and default to an empty map.
    val experimentsHolder = RemoteFlagsValueHolder<AnalyticsConfig, Map<String, String>>(
        loader = { configCache.findAnalyticsConfig() },
        store = { disk.writeFile(AnalyticsConfigCache.AnalyticsConfigKey, ByteArrayInputStream(mapper.writeValueAsBytes(it))) },
        extractor = { it.experiments },
        defaultValue = emptyMap(),
        dispatchersProvider = DispatchersProviderImpl())
    val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("flags", Context.MODE_PRIVATE)
    // With the fixed clock, whether a refresh is due depends only on whether one has been recorded
    // in these preferences.
    val condition = TimeUpdateCondition(PreferencesTimestampStore(preferences), 60_000L, clock)
    return RemoteFlagsService(flagsClient, analyticsClient, flagsHolder, experimentsHolder,
        RemoteFlagsGetValue(), RemoteFlagsFilter(), 500L, condition, scope)
  }

  @After fun stop() = scope.cancel()

  @Test
  fun appStartRefreshesOnlyWhenTheIntervalIsDue() {
    val service = service()
    // The delegate reaches the service through a Provider and launches its refresh on the same
    // scope that stop cancels.
    val delegate = RemoteFlagsServiceLifeCycleDelegate(scope, Provider { service })
    val owner = object : LifecycleOwner {
      // createUnsafe skips the main-thread check, so the owner can be used from the test thread.
      override val lifecycle: Lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    delegate.onStart(owner)
    waitUntil { !service.refreshRemoteFlagsConditional.isUpdateNeeded() } // fetched and recorded
    assertEquals(95, service.flagsHolder.cachedValue.get()!!.minimumWebviewVersion)
    assertEquals(1, fetches)

    delegate.onStart(owner) // the interval has not passed: no second fetch
    // Gives any refresh launched by the second start time to reach the client before the count is
    // checked.
    Thread.sleep(300)
    assertEquals(1, fetches)
  }

  /**
   * Polls every 20 ms for up to 30 seconds, then asserts the condition, so a timeout fails the
   * test instead of hanging it.
   */
  private fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    assertTrue(condition())
  }
}
