package app.config.remote

import bz.f_2
import com.lorretor.dynamicconfig.dto.AnalyticsConfigProto.AnalyticsConfig

interface AnalyticsConfigClient {
  /**
   * Relative path, resolved against the client's base address.
   */
  @f_2("env/analytics")
  suspend fun getConfig(): AnalyticsConfig
}
