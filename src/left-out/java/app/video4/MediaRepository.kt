package app.video4

import android.content.ContentResolver
import app.media4.FileType
import app.media4.ImageDecoding
import app.media4.VideoMetadataExtractorFactory
import scheduling.Schedulers
import gallery.CloudMediaLoader
import gallery.CloudMediaTokenStore
import gallery.MediaStoreQuery
import invitation.mapping.ApplyAdapter
import invitation.mapping.ResponseMapper
import st.t_2

class MediaRepository(
    contentResolver: ContentResolver,
    schedulers: Schedulers,
    bitmapHelper: ImageDecoding,
    videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
    cloudMediaTokenPersistence: CloudMediaTokenStore,
    supportedLocalVideoTypes : Set<FileType>
) {
    /**
     * Local source skips a preferred column order and accepts only the supplied video types.
     */
    val localSource: MediaStoreQuery = run {
        MediaStoreQuery(
            contentResolver,
            schedulers,
            bitmapHelper,
            videoMetadataExtractorFactory,
            preferredColumnOrder = null,
            supportedLocalVideoTypes,
            1,
            912
        )
    }

    /**
     * Cloud source starts with an empty list and the same supported types as the local source.
     */
    val cloudSource: CloudMediaLoader = CloudMediaLoader(
        contentResolver,
        schedulers,
        videoMetadataExtractorFactory,
        cloudMediaTokenPersistence,
        emptyList(),
        supportedLocalVideoTypes
    )

    /**
     * Cloud lookup runs first and the local store is the fallback, so a cloud match wins over a
     * local one for the same id.
     */
    fun loadMedia(id: String) : t_2<Media?, Media?> {
        // Cloud media ids are resolved by the cloud source; when it yields nothing the local store is used.
        return t_2(
            cloudSource.fetchById(id).i(localSource.fetchById(id)),
            ApplyAdapter(ResponseMapper(2), 3)
        )
    }
}
