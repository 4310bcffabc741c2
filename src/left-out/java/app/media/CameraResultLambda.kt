/*
 * Converts results for three callers: kind 0 turns gallery media from the camera into a picture or
 * video response, kind 1 builds a channel write chain from a pair of byte arrays, and any other
 * kind hands a string and a user object to UserJavascriptInterfaceBase. Each branch casts captured
 * and dto to its own types, so the kind and the arguments must match.
 */
package app.media

import channel.ChannelFactory
import channel.ChannelFilterAdapter
import channel.ChannelFilterLambda
import channel.ChannelResultAdapter
import channel.ChannelResultLambda
import channel.ChannelWriteLambda
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.lorretor.crossplatform.dto.CameraProto.TakePictureResponse
import java.util.concurrent.TimeUnit
import kotlin.Pair
import gallery2.GalleryImage
import gallery2.GalleryMedia
import gallery2.GalleryVideo

/** Several one-argument callbacks sharing one class; [kind] selects which one runs. */
class CameraResultLambda(
    val captured: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(dto: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val captured = this.captured as CameraPlugin
                // With no else branch, GalleryImage and GalleryVideo must cover every
                // GalleryMedia. A video's duration is cut from microseconds to whole seconds, so
                // 2,500,000 us becomes 2, and its quality levels come from the plugin's capability
                // properties for the file path.
                val content = when (val data = dto as GalleryMedia) {
                    is GalleryImage -> {
                        val companion = TakePictureResponse.TakePictureResult.Companion
                        companion.invoke(
                            data.localContentId,
                            data.mimeType,
                            data.width,
                            data.height
                        )
                    }

                    is GalleryVideo -> TakePictureResponse.TakeVideoResult.Companion.invoke(
                        data.contentId.value(),
                        data.mimeType,
                        data.width,
                        data.height,
                        TimeUnit.MICROSECONDS.toSeconds(data.durationUs),
                        captured.capabilityProperties.supportedQualityLevels(data.path)
                    )
                }
                content
            }

            1 -> {
                val captured = this.captured as ChannelFactory
                // The second array may be null; both arrays go into the write lambda together with
                // the factory's IO dispatcher.
                val (data, extra) = dto as Pair<ByteArray, ByteArray?>
                val written = kv.n_2.a(captured.dispatchers.io(), ChannelWriteLambda(captured, data, extra, null))
                val filterLambda = ChannelFilterLambda(0)
                val filter = ChannelFilterAdapter(filterLambda, 0)
                val filtered = st.j_2(written, filter)
                val resultLambda = ChannelResultLambda(0)
                val mapper = ChannelResultAdapter(resultLambda, 0)
                st.t_2(filtered, mapper)
            }

            else -> UserJavascriptInterfaceBase.n(captured as String, dto as BrazeUser)
        }
    }
}
