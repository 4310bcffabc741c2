/*
 * Identifies a video's posterframe by wrapping the video id in a fixed prefix and suffix.
 */
package app.video.model

import session.Identifiable

class PosterframeId(val videoId: String): Identifiable {
    override fun id(): String = "posterframe_${videoId}_0"
}
