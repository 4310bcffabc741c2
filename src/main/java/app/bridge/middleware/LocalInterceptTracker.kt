/*
 * Sends an analytics event describing a served local image, but only while a feature flag allows
 * it.
 */
package app.bridge.middleware

import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileLocalInterceptImageFileServedEventProperties
import app.clock.Clock
import events.EventTracker
import featureflags.FeatureFlag
import featureflags.FlagReader

class LocalInterceptTracker(
  private val ixvifen: EventTracker,
  private val flags: FlagReader,
  private val clock: Clock
) {
  /**
   * requestDurationInMillis is a start timestamp: a start of 1000 and a clock reading of 1250 give
   * a duration of 250 ms.
   */
  fun trackImageFileServed(
    mimeType: String?,
    requestDurationInMillis: Long,
    fileLengthBytes: Long,
    isCompressed: Boolean,
    compressedQuality: Int? = null,
    compressedMaxWidth: Int? = null,
    compressedMaxHeight: Int? = null,
    compressedFileSizeBytes: Long? = null
  ) {
    // The flag is read on every call, so turning it off stops events at once.
    val enabled = flags.isInRange(FeatureFlag.EnableLocalInterceptImageAnalyticsFlag)
    if (!enabled) {
      return
    }
    // A null MIME type is replaced before the event is built.
    ixvifen.track(
      MobileLocalInterceptImageFileServedEventProperties(
        mimeType = mimeType ?: "",
        duration = clock.currentTimeMillis() - requestDurationInMillis,
        initialFileSize = fileLengthBytes,
        compressed = isCompressed,
        quality = compressedQuality,
        maxWidth = compressedMaxWidth,
        maxHeight = compressedMaxHeight,
        compressedFileSize = compressedFileSizeBytes
      )
    )
  }
}
