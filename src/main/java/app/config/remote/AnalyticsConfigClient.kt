/*
 * Declares a Retrofit GET endpoint that returns the analytics configuration message.
 */
package app.config.remote

import retrofit2.http.GET
import com.lorretor.dynamicconfig.dto.AnalyticsConfigProto.AnalyticsConfig

interface AnalyticsConfigClient {
  @GET("env/analytics")
  suspend fun getConfig(): AnalyticsConfig
}
