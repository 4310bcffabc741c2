/*
 * Runs a video export one step at a time. Each isAtEnd call runs the encoder, decode-and-compose
 * and extractor stages, and StageRunner tags each stage with the current scene index. Composing
 * renders the timeline item at positionUs into the default framebuffer, wrapped by the overlay
 * when there is one, and then moves positionUs forward one frame. Once all scenes have closed, the
 * encoder is prepared a single time.
 */
package app.video

import android.opengl.GLES20
import app.logging.TagLogTree
import app.media5.FrameReader
import app.media5.SampleReader
import app.render.VideoRenderer
import overlay.OverlayRenderer
import video.pipeline.LocalVideoExportReason
import tracing.StageRequest
import tracing.StageRunner

class VideoExportPipeline(
    val program: VideoRenderer,
    val encoder: FrameReader,
    val timeline: VideoTimeline,
    val overlay: OverlayRenderer?
) : SampleReader {

    override fun close() {
        timeline.close()
        overlay?.close()
        program.close()
        encoder.close()
    }

    companion object {
        private val LOG = TagLogTree(VideoExportPipeline::class.java.simpleName)
    }

    var positionUs: Long = 0
    var flushed = false

    override fun getTimestampUs(): Long {
        return encoder.timestampUs
    }

    override fun isReady(): Boolean {
        return encoder.isReady()
    }

    override fun isAtEnd(): Boolean {
        val encoderBusy = StageRunner.run(
            StageRequest(LocalVideoExportReason.ENCODER, timeline.frameAt(positionUs)?.sceneIndex)
        ) {
            encoder.forBusy()
        }

        // The infix or evaluates both sides, so every stage runs on every call, and the result is
        // true if any stage reported work.
        val composeBusy = encoderBusy or StageRunner.run(
            StageRequest(LocalVideoExportReason.DECODE_AND_COMPOSE, timeline.frameAt(positionUs)?.sceneIndex),
            ::drainDecodersAndCompose
        )

        val busy = StageRunner.run(
            StageRequest(LocalVideoExportReason.EXTRACTOR, timeline.frameAt(positionUs)?.sceneIndex),
            ::drainExtractors
        ) or composeBusy

        LOG.i("step pipeline - done: busy: $busy")
        return busy
    }

    private fun drainDecodersAndCompose(): Boolean {
        if (timeline.allScenesClosed) {
            if (!flushed) {
                flushed = true
                // The flushed flag means prepare runs only on the first call after all scenes
                // close.
                encoder.prepare()
            }
            return false
        }
        var item: TimelineItem = timeline.frameAt(positionUs) ?: return false
        if (overlay != null) {
            item = overlay.wrap(item)
        }
        val active = item.isActiveAt(positionUs)
        if (active) {
            item.prepareFrame(positionUs)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

            item.render(positionUs)
            // The encoder gets the frame time before positionUs moves on. The step 1_000_000 / 30
            // truncates to 33333, so after 30 frames positionUs is 999990.
            encoder.seekTo(positionUs)
            // Advance by one frame at 30 fps.
            positionUs += 1_000_000L / 30
        }
        return active
    }

    private fun drainExtractors(): Boolean {
        if (timeline.allScenesClosed) return false
        return timeline.frameAt(positionUs)?.hasPendingSample(positionUs) ?: false
    }
}
