/*
 * Resolves a gallery video through the repository, tagged with the remote video's ref id, and
 * returns the result as a Maybe.
 */
package app.video.data

import app.video.model.RemoteVideoInfo
import gallery2.GalleryVideo
import io.reactivex.Maybe

class GalleryVideoResolver(
    val repository: VideoRepository,
    val videoAsset: RemoteVideoInfo
) : (GalleryVideo) -> Maybe<*> {
    override fun invoke(galleryVideo: GalleryVideo): Maybe<*> {
        return repository.resolveGalleryVideo(galleryVideo, videoAsset.videoRef.refId).toMaybe()
    }
}
