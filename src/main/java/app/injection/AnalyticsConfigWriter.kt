/*
 * Persists an AnalyticsConfig by serialising it with the cache's own object mapper and writing the
 * bytes to the cache's disk under the fixed analytics config key.
 */
package app.injection

import app.flags.remote.AnalyticsConfigCache
import com.lorretor.dynamicconfig.dto.AnalyticsConfigProto.AnalyticsConfig
import java.io.ByteArrayInputStream

class AnalyticsConfigWriter(
  val receiver: AnalyticsConfigCache
) : (AnalyticsConfig) -> Unit {

  override fun invoke(config: AnalyticsConfig) {
    val bytes = receiver.analyticsConfigSerializer.objectMapper.writeValueAsBytes(config)
    ByteArrayInputStream(bytes)
      .use { receiver.disk.writeFile(AnalyticsConfigCache.AnalyticsConfigKey, it) }
  }
}
