/*
 * Packs three deferred actions into one Function0, chosen by kind: 0 builds a GifLayerDecoder
 * session, 1 forwards two strings to another call, and any other value tracks a reload-button
 * press before running the reload callback. The first and second fields are cast for that kind, so
 * a mismatched pair throws ClassCastException when invoked.
 */
package app.video

import app.video.data.GifDecoderFactory
import app.webx.ReloadSnackbarFactory
import com.lorretor.analytics.protos.events.mobile.`CrossplatformEventAnalyticsProto$MobileReloadButtonPressedEventProperties`

class ActionFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?
  ) : Function0<Any?> {
    override fun invoke(): Any? {
      return when (kind) {
        0 -> GifLayerDecoder.Session(first as DecodableGifLayer, second as GifDecoderFactory)
        1 -> com.braze.triggers.managers.b.d(first as String, second as String)
        else -> {
          val snackbarFactory = first as ReloadSnackbarFactory
          val onReload = second as Function0<*>
          val tracker = snackbarFactory.analyticsTracker
          val properties = `CrossplatformEventAnalyticsProto$MobileReloadButtonPressedEventProperties`(
              snackbarFactory.locationProvider.invoke().location
          )
          tracker.client.track(properties, false, false)
          // Tracking runs first, so the press is recorded even if the callback throws.
          onReload.invoke()
          Unit
        }
      }
    }
  }
