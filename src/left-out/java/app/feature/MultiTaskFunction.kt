/*
 * Bundles four unrelated one-argument operations. Each branch casts atom and params to the types
 * it needs, so a mismatched pairing throws ClassCastException. Type 0 requests an audio track's
 * file, type 1 grades decoder support for a video size, type 2 answers a team switch request
 * alongside the session change chain, and any other value builds a stream from the analytics
 * tracker's consent observable for one event. Only type 1 computes its result here; the other
 * branches hand off to repository, plugin or stream helpers.
 */
package app.feature

import localexport.PredicateFunctionAdapter
import localexport.SwitchFunctionAdapter
import app.analytics4.GeTuiAnalyticsTracker
import android.media.MediaCodecInfo
import com.lorretor.crossplatform.home.dto.SessionProto
import com.lorretor.document.dto.DocumentBaseProto
import device.DecoderCapabilities
import device.DecoderSupport
import device.FlagPredicate
import app.deferred2.TaggedAction
import app.video.model.AudioFileInfo
import app.navigation.NavigateToInvoiceTask
import app.navigation.SessionHostPlugin

// atomType selects which kind of object atom holds
class MultiTaskFunction(
    val atom: Any,
    val atomType: Int,
) : Function1<Any?, Any?> {
    override fun invoke(params: Any?): Any {
        when (atomType) {
            0 -> {
                val exporter = atom as LocalVideoExporter
                val track = params as AudioFileInfo
                val file = track.url
                // Only a track with a url is downloaded; a null url returns qt.d_2.a instead.
                if (file != null) {
                    return exporter.audioRepository.downloadAudioFile(track.trackId, file)
                }
                return qt.d_2.a
            }
            1 -> {
                val capabilities = atom as DecoderCapabilities
                val reference = params as DocumentBaseProto.VideoFileReference
                val width = reference.width
                val height = reference.height
                var list: List<MediaCodecInfo.VideoCapabilities>? = null
                // Decoders are queried only for a positive size. A successful query is cached
                // under video/avc and reused, while a failed one is logged, leaves list null and
                // is tried again on the next call.
                if (width > 0 && height > 0) {
                    try {
                        list = capabilities.capabilityCache.getOrPut("video/avc") {
                            DecoderCapabilities.queryCapabilities()
                        }
                    } catch (e: Exception) {
                        DecoderCapabilities.logger.warn(e, "Failed to query video decoder capabilities for video/avc")
                    }
                }
                // Worked cases: a zero or negative side gives UNSUPPORTED; a null or empty list
                // gives UNKNOWN; otherwise 1080x1920 counts as SUPPORTED when any decoder accepts
                // either 1080x1920 or 1920x1080.
                return if (width > 0 && height > 0) {
                    if (!list.isNullOrEmpty()) {
                        // The frame may fit either way round
                        if (list.any { it.isSizeSupported(width, height) || it.isSizeSupported(height, width) }) {
                            DecoderSupport.SUPPORTED
                        } else {
                            DecoderSupport.UNSUPPORTED
                        }
                    } else {
                        DecoderSupport.UNKNOWN
                    }
                } else {
                    DecoderSupport.UNSUPPORTED
                }
            }
            2 -> {
                val plugin = atom as SessionHostPlugin
                val arguments = params as SessionProto.CompleteSwitchTeamAndNavigateToInvoiceRequest
                // The fixed response Single and the session change chain, which ends in
                // NavigateToInvoiceTask, are both passed to vt.d_2.
                val existing = plugin.sessionChangesHandler.awaitChanges()
                    .f(plugin.schedulers.mainThread())
                    .e(NavigateToInvoiceTask(plugin, arguments))
                return vt.d_2(io.reactivex.Single.just(SessionProto.CompleteSwitchTeamAndNavigateToInvoiceResponse), existing)
            }

            else -> {
                val tracker = atom as GeTuiAnalyticsTracker
                val e = params as GeTuiAnalyticsTracker.GetuiEvent
                // The consent stream goes through a PredicateFunctionAdapter over
                // FlagPredicate(1), then through a SwitchFunctionAdapter around a TaggedAction
                // holding the event; both adapters use selector 4.
                val pipeline = ut.n_2(tracker.trackingConsentManager.observeConsent())
                val takeThreshold = FlagPredicate(1)
                return st.t_2(
                    st.j_2(
                        pipeline,
                        PredicateFunctionAdapter(takeThreshold, 4)
                    ),
                    SwitchFunctionAdapter(
                        TaggedAction(e, 5),
                        4
                    )
                )
            }
        }
    }
}
