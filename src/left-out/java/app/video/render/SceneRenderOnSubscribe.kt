/*
 * Runs VideoRenderer.render inside an Observable subscription, passing emitter.send as the status
 * callback so progress and completion events reach the subscriber. The emitter is completed after
 * the render returns or fails.
 */
package app.video.render

import android.net.Uri
import app.media4.FileType
import emitter.Emitter
import errors.ErrorReporter
import layers.ProductionData
import reactive.ObservableOnSubscribe

class SceneRenderOnSubscribe(
        private val renderer: VideoRenderer,
        private val scenes: ProductionData,
        private val outputType: FileType,
        private val outputPath: String?,
        private val outputUri: Uri?
) : ObservableOnSubscribe<Any> {

    override fun subscribe(e: Emitter<Any>) {
        try {
            renderer.render(scenes, outputType, outputPath, outputUri, e::send);
        } catch (th: Throwable) {
            @Suppress("ComplicatedCondition")
            if (!e.isDisposed()
                    || (th !is InterruptedException && th.cause !is InterruptedException)) {
                if (!e.tryOnError(th)) {
                    ErrorReporter.report(th)
                }
            }
        }
        e.onComplete()
    }
}
