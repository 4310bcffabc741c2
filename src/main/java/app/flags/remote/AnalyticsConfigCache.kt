/*
 * Loads the analytics config cached on disk under a fixed key, returning null when the disk read
 * yields no stream.
 */
package app.flags.remote

import com.lorretor.dynamicconfig.dto.AnalyticsConfigProto.AnalyticsConfig
import json.TypedObjectMapper
import session.Identifiable
import app.storage.DefaultDisk
import app.storage.DiskReadCoroutine

class AnalyticsConfigCache(
  val disk: DefaultDisk,
  val analyticsConfigSerializer: TypedObjectMapper<AnalyticsConfig>
) {

  object AnalyticsConfigKey : Identifiable {
    override fun id() = "analytics_config_v2"
  }

  suspend fun findAnalyticsConfig(): AnalyticsConfig? {
    // use closes the stream after its bytes are deserialized, even when deserialization throws.
    return DiskReadCoroutine(disk, AnalyticsConfigKey)()?.use { inputStream ->
      analyticsConfigSerializer.deserialize(inputStream.readBytes())
    }
  }
}
