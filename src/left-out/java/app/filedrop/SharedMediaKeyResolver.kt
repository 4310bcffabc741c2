/*
 * Turns shared URIs into typed cross-page media keys. resolve sends each URI through
 * resolveToCrossPageMediaKey, which checks its MIME string and file type, gets a local file on the
 * IO dispatcher and converts HEIC/HEIF to JPEG. toTypedCrossPageMediaKey then either returns a
 * file URL when the flag is on, or stores the media and wraps the returned storage key. Images are
 * stored as a byte stream; videos are stored as a JSON reference built from gallery metadata.
 */
package app.filedrop

import android.net.Uri
import app.bridge.middleware.LocalFileUrlBuilder
import dispatchers.DispatchersProvider
import app.feature.LocalVideoUriMapper
import app.file.FileConverter
import app.file.GetOrCopyTypedFile
import app.file.MediaUriHandler
import app.logging.TagLogTree
import app.media2.MediaSource
import app.media4.BinaryFileType
import app.media4.FileType
import app.rx.RxAwaits
import app.webbridge.Quality
import com.lorretor.common.exceptions.UnknownMimeTypeException
import com.lorretor.common.exceptions.UnsupportedFileTypeException
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto
import com.lorretor.crossplatform.editor.dto.CrossPageMediaKey
import com.lorretor.crossplatform.editor.dto.CrossPageMediaStorage
import com.lorretor.crossplatform.editor.dto.TypedCrossPageMediaKey
import featureflags.FeatureFlag
import featureflags.FlagReader
import gallery.GalleryMediaRepository
import gallery2.GalleryImage
import gallery2.GalleryVideo
import java.io.FileInputStream
import kotlinx.coroutines.withContext

class SharedMediaKeyResolver(
    private val crossPageMediaStorage: CrossPageMediaStorage,
    private val mediaUriHandler: MediaUriHandler,
    private val fileConverter: FileConverter,
    private val localVideoUrlFactory: LocalVideoUriMapper,
    private val localInterceptUrlFactory: LocalFileUrlBuilder,
    private val galleryMediaHandler: GalleryMediaRepository,
    private val featureFlags: FlagReader,
    private val dispatchersProvider: DispatchersProvider,
) {
    /**
     * Only listed entries that are BinaryFileType.ImageFileTypeV4 pass the filter. GIF is added
     * afterwards, so it counts as an image whether or not it passes.
     */
    private val imageTypes = setOf(
        FileType.PngType.PNG,
        FileType.JpgType.JPG,
        FileType.JpegType.JPEG,
        FileType.PdfType.PDF,
        FileType.DocxType.DOCX,
        FileType.PptxType.PPTX,
        FileType.Mp4Type.MP4,
        FileType.GifType.GIF,
        FileType.ThreeGpType.THREE_GP,
        FileType.CsvType.CSV,
        FileType.WebpType.WEBP,
        FileType.SvgType.SVG,
        FileType.HeicType.HEIC,
        FileType.HeifType.HEIF,
        FileType.HtmlType.HTML,
        FileType.WebmType.WEBM,
        FileType.ZipType.ZIP,
    )
        .filterIsInstance<BinaryFileType.ImageFileTypeV4>()
        .toSet() + FileType.GifType.GIF

    /**
     * A type in both sets takes the video branch, because each when in toTypedCrossPageMediaKey
     * tests videoTypes before imageTypes.
     */
    private val videoTypes = FileType.VideoTypes.all()

    /**
     * resolve produces one Result per input URI, in input order.
     */
    sealed interface Result {
        data class Failure(val throwable: Throwable) : Result
        data class Resolved(val key: TypedCrossPageMediaKey) : Result
    }

    /**
     * URIs are handled one after another, and a failure is logged and kept rather than thrown. For
     * example, three URIs where the second has no MIME type yield [Resolved,
     * Failure(UnknownMimeTypeException), Resolved].
     */
    suspend fun resolve(uris: List<TypedUri>): List<Result> {
        return uris.map { typedUri ->
            try {
                Result.Resolved(key = resolveToCrossPageMediaKey(typedUri))
            } catch (ex: Throwable) {
                logger.logError(ex, "Failed to resolve shared media ${typedUri.uri}")
                Result.Failure(throwable = ex)
            }
        }
    }

    private suspend fun resolveToCrossPageMediaKey(typedUri: TypedUri): TypedCrossPageMediaKey {
        // A null MIME string fails first. A null or disallowed file type then fails with
        // UnsupportedFileTypeException, before any file is read or copied.
        val mimeTypeString = typedUri.mimeType ?: throw UnknownMimeTypeException()
        val mimeType = typedUri.fileType ?: throw UnsupportedFileTypeException("Unsupported mimeType $mimeTypeString")
        if (mimeType !in imageTypes + videoTypes) throw UnsupportedFileTypeException("Unsupported mimeType $mimeTypeString")

        // It is a var so that the HEIC/HEIF conversion below can replace the source. The file work
        // runs on mediaUriHandler's own IO dispatcher.
        var mediaSource = withContext(mediaUriHandler.dispatchers.io()) {
            val fileType = GetOrCopyTypedFile(
                uriHandler = mediaUriHandler,
                uri = typedUri.uri,
                mimeType = mimeType.mimeType
            )
            fileType
        }
        // HEIC/HEIF files are converted to JPEG before they are stored
        if (mediaSource.metadata in transcodableTypes) {
            // The converted JPG source replaces the original, so the key is built from the JPG
            // file's type, name and path.
            mediaSource = fileConverter.convertImage(
                source = mediaSource,
                desiredFileType = FileType.JpgType.JPG,
                uri = typedUri.uri,
                isFromShare = true,
            )
        }
        return mediaSource.toTypedCrossPageMediaKey()
    }

    /**
     * Looks up the file's gallery entry and requires a GalleryVideo; a GalleryImage raises
     * IllegalStateException, which resolve records as a Failure. videoDuration is whole seconds
     * from integer division: 2,500,000 µs gives 2, and videoDurationUs keeps the exact value.
     */
    private suspend fun putLocalMediaVideoReference(mediaFile: MediaSource): CrossPageMediaKey {
        val media = RxAwaits.await(galleryMediaHandler.fetchMedia(mediaFile))
        val mediaReference = when (media) {
            is GalleryImage -> error("Video file parsed into GalleryImage!")
            is GalleryVideo -> LocalMediaBrowserProto.LocalMediaReference.LocalMediaVideo(
                deviceId = media.sourceId.value,
                videoWidth = media.width,
                videoHeight = media.height,
                posterUrl = localInterceptUrlFactory.buildThumbnailUrl(media.path, Quality.Fullscreen),
                videoUrl = localVideoUrlFactory.registerPath(media.path),
                videoDuration = media.durationUs / 1000000,
                videoDurationUs = media.durationUs,
            )
        }
        // Stores the reference as JSON under the file's name, and the stored key is returned.
        return RxAwaits.await(
            crossPageMediaStorage.putLocalMediaVideoReference(
                name = mediaFile.file.name,
                mimeType = "application/json",
                mediaReference = mediaReference,
            ),
        )
    }

    /**
     * Streams the file's bytes into storage under its own name and MIME type.
     */
    private suspend fun putMedia(mediaFile: MediaSource): CrossPageMediaKey {
        return RxAwaits.await(
            crossPageMediaStorage.putMedia(
                name = mediaFile.file.name,
                mimeType = mediaFile.mimeType,
                inputStream = FileInputStream(mediaFile.file),
            ),
        )
    }

    private suspend fun MediaSource.toTypedCrossPageMediaKey(): TypedCrossPageMediaKey {
        // With the flag on, the local file is referenced by URL instead of being put into storage
        if (featureFlags.isInRange(FeatureFlag.SkipCrossPageMediaStorage)) {
            return TypedCrossPageMediaKey(
                keyType = when (metadata) {
                    in videoTypes -> TypedCrossPageMediaKey.KeyType.VIDEO
                    in imageTypes -> TypedCrossPageMediaKey.KeyType.IMAGE
                    else -> error("$metadata should've been filtered out")
                },
                url = Uri.fromFile(file).toString(),
            )
        }
        // Without the flag, the media is stored first, and only the key value from storage goes
        // into the typed key.
        val (keyType, crossPageMediaKey) = when (metadata) {
            in videoTypes -> Pair(TypedCrossPageMediaKey.KeyType.VIDEO, putLocalMediaVideoReference(this))
            in imageTypes -> Pair(TypedCrossPageMediaKey.KeyType.IMAGE, putMedia(this))
            else -> error("$metadata should've been filtered out")
        }
        return TypedCrossPageMediaKey(
            keyType = keyType,
            crossPageMediaKey = crossPageMediaKey.value,
        )
    }

    companion object {
        private val logger = TagLogTree(SharedMediaKeyResolver::class.java.simpleName)
        /**
         * Holds the types that resolveToCrossPageMediaKey converts to JPG before building a key.
         */
        private val transcodableTypes = setOf(
            FileType.HeicType.HEIC,
            FileType.HeifType.HEIF,
        )
    }
}
