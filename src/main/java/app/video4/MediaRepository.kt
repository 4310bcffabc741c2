/*
 * Looks up a gallery video by id, trying the cloud source first and then the local media store.
 * Both sources are created once, at construction, from the same resolver, schedulers and metadata
 * extractor factory. The cloud loader also receives the token store, an empty set and the
 * supported local types.
 */
package app.video4

import android.content.ContentResolver
import app.media4.FileType
import app.media4.ImageDecoding
import app.media4.VideoMetadataExtractorFactory
import scheduling.Schedulers
import gallery.CloudMediaLoader
import gallery.CloudMediaQuery
import gallery.CloudMediaTokenStore
import gallery.MediaStoreQuery
import gallery2.GalleryVideo
import io.reactivex.Maybe

class MediaRepository(
    contentResolver: ContentResolver,
    schedulers: Schedulers,
    bitmapHelper: ImageDecoding,
    videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
    private val cloudMediaTokenPersistence: CloudMediaTokenStore,
    supportedLocalVideoTypes : Set<FileType>
) {
    val localSource: MediaStoreQuery = run {
        MediaStoreQuery(
            contentResolver,
            schedulers,
            bitmapHelper,
            videoMetadataExtractorFactory,
            supportedLocalVideoTypes = supportedLocalVideoTypes
        )
    }

    val cloudSource: CloudMediaLoader = CloudMediaLoader(
        contentResolver,
        schedulers,
        videoMetadataExtractorFactory,
        cloudMediaTokenPersistence,
        emptySet(),
        supportedLocalVideoTypes
    )

    fun loadMedia(id: String) : Maybe<GalleryVideo> {
        // Cloud media ids are resolved by the cloud source (an id it issued, "cloud_media_<key>", names a cloud uri
        // by its key); when it yields nothing the local store is used.
        val cloudUri = cloudMediaTokenPersistence.cloudMediaKeys[id.removePrefix("cloud_media_")]
        // fromCallable defers the cloud query until subscription and completes empty if the
        // callable returns null.
        val cloud = if (cloudUri == null) Maybe.empty() else Maybe.fromCallable(CloudMediaQuery(cloudSource, cloudUri))
        // The local lookup is subscribed only when the cloud branch completes empty; a cloud error
        // ends the chain without falling back, and cast fails with ClassCastException for a
        // non-GalleryVideo item.
        return cloud.switchIfEmpty(localSource.fetchById(id).toMaybe())
            .cast(GalleryVideo::class.java)
    }
}
