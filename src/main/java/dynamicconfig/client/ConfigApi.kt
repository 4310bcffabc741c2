/*
 * Retrofit interface that fetches the client config with a suspending GET.
 */
package dynamicconfig.client

import com.lorretor.dynamicconfig.dto.ClientConfigProto.ClientConfig
import retrofit2.http.GET

interface ConfigApi {

  @GET("env/v2/config")
  suspend fun fetchClientConfig(): ClientConfig
}
