package app.partner

import app.media4.Optional
import io.reactivex.Single

/**
 * Every member defaults to absent or null, so an implementation overrides only the sources it can
 * actually detect.
 */
interface PartnershipDetector {
  /**
   * The partner source, or absent.
   */
  val partnerSource: Single<Optional<String>>
    get() = Single.just(Optional.absent())

  /**
   * Returns the optional webx source, if detected. E.g. `HUAWEI_PREINSTALL` or `HONOR_PREINSTALL`, etc.
   */
  suspend fun fetchPreinstallSource(): String? = null

  /**
   * The preinstall source. e.g., "HUAWEI_PREINSTALL", "HONOR_PREINSTALL", or absent.
   */
  val preinstallSourceOrNull: Single<Optional<String>>
    get() = Single.just(Optional.absent())

  /**
   * The channel source, or absent.
   */
  val channelSource: Single<Optional<String>>
    get() = Single.just(Optional.absent())
}
