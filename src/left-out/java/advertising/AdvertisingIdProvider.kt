package advertising

import vt.w_2

/**
 * Exposes the advertising id as a w_2 stream instead of a plain value.
 */
interface AdvertisingIdProvider {
  val id: w_2<AdvertisingId>
}
