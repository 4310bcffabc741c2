/*
 * Exposes the flags cache as a suspending function that returns whatever findFlagsResponse yields,
 * which may be null.
 */
package app.injection

import app.flags.remote.RemoteFlagsCache
import com.lorretor.dynamicconfig.dto.EnvApiProto.GetClientFlagsV3Response

class ClientFlagsReader(
  val receiver: RemoteFlagsCache
) : suspend () -> GetClientFlagsV3Response? {

  override suspend fun invoke(): GetClientFlagsV3Response? {
    return receiver.findFlagsResponse()
  }
}
