/*
 * Converts a value for one of three owners chosen by kind: camera results become single responses,
 * bus messages are sent now or queued, and zip stream contents become an Unzipper.Entry.
 */
package app.camera

import android.net.Uri
import app.media4.Unzipper
import app.io.StreamUtils
import app.operations.RecentOperationsContinuation
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessage
import com.lorretor.crossplatform.localmedia.ui.CameraResult
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraResponse
import io.reactivex.SingleEmitter
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream

class ResultConverter(private val target: Any, private val kind: Int) : ((Any?) -> Any) {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(arg: Any?): Any = when (kind) {
    // Image and video results both become OpenCameraResultV2 carrying the result's uri.
    0 -> (target as SingleEmitter<OpenCameraResponse>).let { cb ->
      when (val result = arg as CameraResult) {
        is CameraResult.CameraImageResult -> cb.onSuccess(OpenCameraResponse.OpenCameraResultV2(result.uri))
        is CameraResult.CameraVideoResult -> cb.onSuccess(OpenCameraResponse.OpenCameraResultV2(result.uri))
        // Pending emits nothing, so the emitter stays open for a later result.
        CameraResult.Pending -> Unit
        CameraResult.Cancelled -> cb.onSuccess(OpenCameraResponse.Cancelled)
        // Dismissed is reported as SaveAssetFailed rather than as a cancellation.
        CameraResult.Dismissed -> cb.onSuccess(OpenCameraResponse.SaveAssetFailed)
      }
    }
    // When closed is true the message goes straight to outgoing; otherwise it is appended to
    // pending.
    1 -> (target as MessageBusImpl).let { bus -> (arg as WebXMessage).let { msg -> val closed = bus.closed.get(); if (closed) bus.outgoing.onNext(msg) else bus.pending.add(msg) }; Unit }
    else -> (target as ZipArchiveInputStream).let { stream -> val uri = Uri.parse((arg as RecentOperationsContinuation).name); val bytes = StreamUtils.readBytes(stream); Unzipper.Entry(uri, bytes) }
  }
}
