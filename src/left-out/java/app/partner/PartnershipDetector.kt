package app.partner

import app.media4.Optional
import gt.q_2

/**
 * Every member defaults to absent or null, so an implementation overrides only the sources it can
 * actually detect.
 */
interface PartnershipDetector {
  /**
   * The partner source, or absent.
   */
  val partnerSource: q_2<Optional<String>>
    get() = q_2.e(Optional.absent())

  /**
   * Returns the optional webx source, if detected. E.g. `HUAWEI_PREINSTALL` or `HONOR_PREINSTALL`, etc.
   */
  suspend fun fetchPreinstallSource(): String? = null

  /**
   * The preinstall source. e.g., "HUAWEI_PREINSTALL", "HONOR_PREINSTALL", or absent.
   */
  val preinstallSourceOrNull: q_2<Optional<String>>
    get() = q_2.e(Optional.absent())

  /**
   * The channel source, or absent.
   */
  val channelSource: q_2<Optional<String>>
    get() = q_2.e(Optional.absent())
}
