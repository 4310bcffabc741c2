package app.injection

import app.flags.remote.RemoteFlagsCache

/**
 * Adapts the flags cache lookup to a suspend function for callers that take lambdas.
 */
class ClientFlagsReader(
  val receiver: RemoteFlagsCache
) : suspend () -> Any? {

  override suspend fun invoke(): Any? {
    // Returns whatever the cache holds, including null when nothing is cached.
    return receiver.findFlagsResponse()
  }
}
