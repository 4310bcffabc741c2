package app.flags.remote

import app.storage.DefaultDisk
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.dynamicconfig.dto.AnalyticsConfigProto.AnalyticsConfig
import dispatchers.DispatchersProviderImpl
import java.io.ByteArrayInputStream
import json.TypedObjectMapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class AnalyticsConfigCacheTest {
  @get:Rule val folder = TemporaryFolder()

  @Test
  fun readsTheStoredConfigBackAndNullWhenNoneIsStored() = runBlocking {
    val disk = DefaultDisk(folder.root, DispatchersProviderImpl())
    val cache = AnalyticsConfigCache(disk, TypedObjectMapper(ObjectMapper(), AnalyticsConfig::class.java))
    assertNull(cache.findAnalyticsConfig())

    val json = """{"experiments":{"home_layout":"grid"},"experience":"ANDROID"}"""
    disk.writeFile(AnalyticsConfigCache.AnalyticsConfigKey, ByteArrayInputStream(json.toByteArray()))

    val config = cache.findAnalyticsConfig()!!
    assertEquals(mapOf("home_layout" to "grid"), config.experiments)
    assertEquals(AnalyticsConfig.Experience.ANDROID, config.experience)
  }
}
