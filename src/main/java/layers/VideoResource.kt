/*
 * Gives a video's media source as either one URI, or a video URI with an optional separate audio
 * URI.
 */
package layers

internal sealed class VideoResource {
    data class SingleResource(val uri: String) : VideoResource()
    data class MultiResource(val videoUri: String, val audioUri: String?) : VideoResource()
}
