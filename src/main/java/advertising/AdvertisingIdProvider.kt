package advertising

import io.reactivex.Single

/**
 * Exposes the advertising id as a Single instead of a plain value.
 */
interface AdvertisingIdProvider {
  val id: Single<AdvertisingId>
}
