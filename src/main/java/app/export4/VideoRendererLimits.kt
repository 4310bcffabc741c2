package app.export4

import app.video.render.GlTextureSizeProbe

/** Lazily computed rendering limits of the video renderer. */
internal class VideoRendererLimits(
    videoRendererCapabilities: GlTextureSizeProbe,
) {
  val capabilities: GlTextureSizeProbe = videoRendererCapabilities
  // The GL maximum texture side of the built probe (a square of that side).
  val maxRenderSize: Lazy<Int?> = lazy { capabilities.maxTextureSize.value }
  val maximumRenderDimensions: Lazy<Double> = lazy {
    // Without a probed size the limit falls back to 4096.
    (maxRenderSize.value ?: 4_096).toDouble()
  }

}
