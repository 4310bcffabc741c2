/*
 * Bundles the video metadata, audio and GIF decoder factories so they travel as one value.
 */
package app.video.render

import app.media4.AudioExtractor
import app.media4.VideoMetadataExtractorFactory
import app.video.data.GifDecoderFactory

internal class MediaFactories(
    val videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
    val audioExtractorFactory: AudioExtractor,
    val gifDecoderFactory: GifDecoderFactory
)
