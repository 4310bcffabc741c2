/*
 * Holds the collaborators used during export: a scene builder, a renderer, a crash logger, a
 * metadata callback and a clock. The gallery deleter is created lazily from the reader passed in.
 */
package app.feature

import app.gallery.GalleryMediaReader
import app.time.Clock
import app.video.export.VideoCrashLogger
import app.video.render.VideoRenderer
import lazyvalue.Lazy
import lazyvalue.LazyFactory

class VideoExportService(
    val productionDataTransformer: ExportSceneBuilder,
    val productionRenderer: VideoRenderer,
    val videoCrashLogger: VideoCrashLogger,
    videoExportGalleryHelperV2: GalleryMediaReader<MediaFileDeleter>,
    val videoMetadataAppender: VideoExportCallback,
    val dateProvider: Clock
) {
    /**
     * Creation is deferred through LazyAction kind 0 until galleryHelper is first read.
     */
    val galleryHelperLazy: Lazy<*> = LazyFactory.create(
        LazyAction(
            videoExportGalleryHelperV2,
            0
        )
    )

    /**
     * Each read casts the lazy value, so a value that is not a MediaFileDeleter throws
     * ClassCastException at that point.
     */
    val galleryHelper: MediaFileDeleter
        get() = galleryHelperLazy.value as MediaFileDeleter

    var pendingCount: Int = 0
}
