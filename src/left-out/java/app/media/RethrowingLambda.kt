/*
 * Groups four small callbacks by kind: marking a local-media span successful, copying an input
 * stream into a captured output stream, building a properties response from advertising ids, and
 * reading a string from a map.
 */
package app.media

import advertising.AdvertisingId
import com.lorretor.crossplatform.common.plugin.AppsflyerPlugin
import com.lorretor.crossplatform.dto.AppsflyerProto.ReadPropertiesResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaResponse
import java.io.InputStream
import java.io.OutputStream
import kotlin.Unit
import streams.StreamCopier
import telemetry.trace.TraceSpan
import tracing.markSuccess

/** Several one-argument callbacks sharing one class; [kind] selects which one runs. */
class RethrowingLambda(
    val captured: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    override operator fun invoke(dto: Any?): Any? {
        return when (this.kind) {
            0 -> {
                // A null span is allowed and skipped. The response is only type-checked and may be
                // null.
                val captured = this.captured as TraceSpan?
                dto as GetLocalMediaResponse?
                if (captured != null) {
                    captured.markSuccess()
                }
                Unit
            }

            1 -> {
                val captured = this.captured as OutputStream
                StreamCopier.copy(dto as InputStream, captured)
            }

            2 -> {
                val captured = this.captured as AppsflyerPlugin
                val advertisingIds = dto as AdvertisingId
                // With no app key, the no-argument response is built and the ad id goes unused.
                captured.appKey?.let { ReadPropertiesResponse.invoke(it, advertisingIds.googleAdId, null) }
                    ?: ReadPropertiesResponse.invoke()
            }

            else -> {
                val captured = this.captured as Map<String, *>
                val key = dto as String
                // A missing key and a non-String value both give null, so looking up "a" in a map
                // of "a" to 1 returns null.
                captured[key] as? String
            }
        }
    }
}
