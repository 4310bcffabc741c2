package app.config.remote

import bz.f_2
import com.lorretor.dynamicconfig.dto.EnvApiProto.GetClientFlagsV3Response

interface RemoteFlagsClient {
  /**
   * The projection parameter selects the flags for the Android client.
   */
  @f_2("env/v3/flags?projection=ANDROID")
  suspend fun getFlags(): GetClientFlagsV3Response
}
