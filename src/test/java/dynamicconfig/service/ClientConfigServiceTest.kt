/*
 * Builds ClientConfigService by hand from a counting fake API, the real disk cache in a temporary
 * folder, and a fake cache store whose last-write time the test can move. The test then checks
 * that the config is fetched once, served from memory, served from disk by a new instance within
 * the TTL, and fetched again once the disk copy is older than the TTL. Each service() call is a
 * new start sharing the same disk, and the scope is cancelled after every test.
 */
package dynamicconfig.service

import app.storage.DefaultDisk
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.dynamicconfig.dto.ClientConfigProto.ClientConfig
import dispatchers.DispatchersProviderImpl
import dynamicconfig.ConfigCacheStore
import dynamicconfig.ConfigDiskCache
import dynamicconfig.client.ConfigApi
import java.io.IOException
import json.TypedObjectMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClientConfigServiceTest {
  @get:Rule val folder = TemporaryFolder()

  private val mapper = ObjectMapper()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private val dispatchers = DispatchersProviderImpl()
  /**
   * One hour in milliseconds, the default TTL of service().
   */
  private val hour = 3_600_000L

  /** The API's answer as JSON ("K" is the font size config); null makes the call fail. */
  private var served: String? = """{"K":{"baseFontSizeScale":1.2}}"""
  /**
   * Counts calls to the fake API, failed ones included, since the count is raised before the body
   * is read.
   */
  private var fetches = 0
  private val api = object : ConfigApi {
    override suspend fun fetchClientConfig(): ClientConfig {
      // A null served value throws IOException before any JSON is read.
      fetches++
      return mapper.readValue(served ?: throw IOException("offline"), ClientConfig::class.java)
    }
  }

  /** Keeps the time of the last write, as the app's preferences store does. */
  private val store = object : ConfigCacheStore {
    // Zero until the first flush; the test moves it back to age the disk copy.
    var written = 0L
    override fun flush() { written = System.currentTimeMillis() }
    override fun lastModifiedTime() = written
  }

  /**
   * Each instance gets the same fake API, folder-backed disk cache and store, so only the memory
   * copy differs between instances.
   */
  private fun service(ttl: Long = hour) = ClientConfigService(
      api,
      ConfigDiskCache(DefaultDisk(folder.root, dispatchers), TypedObjectMapper(mapper, ClientConfig::class.java), dispatchers),
      store, scope, dispatchers, ttl)

  /**
   * Blocks the test thread until the service answers, and reads the font scale, or null.
   */
  private fun ClientConfigService.scale() = clientConfig.blockingGet()?.fontSizeConfig?.baseFontSizeScale

  @After fun stop() = scope.cancel()

  @Test
  fun fetchedOnceThenServedFromMemoryAndFromDiskWithinTheTtl() {
    val first = service()
    assertEquals(1.2, first.scale()!!, 0.0)
    // A second read on the same instance comes from memory, so the fetch count stays at 1.
    assertEquals(1.2, first.scale()!!, 0.0)
    assertEquals(1, fetches)

    served = """{"K":{"baseFontSizeScale":2.0}}"""
    // The API now serves 2.0, but the new instance still answers 1.2 without calling it.
    assertEquals(1.2, service().scale()!!, 0.0) // a new start within the TTL reads the disk copy
    assertEquals(1, fetches)

    store.written -= 2 * hour // the disk copy has expired
    // The last write is now two hours old against a one-hour TTL, so the disk copy is skipped and
    // the API is fetched again for 2.0.
    assertEquals(2.0, service().scale()!!, 0.0)
    // Exactly one further fetch was made, by the instance built after the expiry.
    assertEquals(2, fetches)
  }
}
