package analytics

/**
 * The id of what referred the install (the attribution lookup); the Segment tracker waits a bounded time for it
 * before it builds its client. Written from that caller.
 */
interface ReferringIdProvider {
  suspend fun fetchReferringId(): String?
}
