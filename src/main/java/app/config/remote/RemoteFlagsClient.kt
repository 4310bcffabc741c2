/*
 * Declares a suspending Retrofit GET that fetches client flags with the ANDROID projection.
 */
package app.config.remote

import retrofit2.http.GET
import com.lorretor.dynamicconfig.dto.EnvApiProto.GetClientFlagsV3Response

interface RemoteFlagsClient {
  @GET("env/v3/flags?projection=ANDROID")
  suspend fun getFlags(): GetClientFlagsV3Response
}
