package app.export4

import app.video.render.GlTextureSize
import app.video.render.GlTextureSizeProbe

/** Lazily computed rendering limits of the video renderer. */
internal class VideoRendererLimits(
    videoRendererCapabilities: GlTextureSizeProbe,
) {
  val capabilities: GlTextureSizeProbe = videoRendererCapabilities
  val maxRenderSize: Lazy<GlTextureSize?> = lazy { capabilities.runBlocking(::maxSize) }
  val maximumRenderDimensions: Lazy<Double> = lazy {
    (maxRenderSize.value?.run {
      val minDimension = minOf(width, height)
      // The square limit is capped by the shorter side of the maximum texture; without a probed
      // size the limit falls back to 4096.
      capabilities.maxSquareSize.blockingGet().coerceAtMost(minDimension)
    }
        ?: 4_096).toDouble()
  }

}
