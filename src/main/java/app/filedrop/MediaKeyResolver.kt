package app.filedrop

import app.media4.BaseFileType
import com.lorretor.crossplatform.editor.dto.CrossPageMediaStorage
import com.lorretor.crossplatform.editor.dto.TypedCrossPageMediaKey
import com.lorretor.common.util.UnsupportedFileTypeException
import dispatchers.DispatchersProvider
import android.content.ContentResolver
import android.net.Uri
import app.file.FileConverter
import app.file.MediaUriHandler
import files.getTypedFileCoroutine
import kotlinx.coroutines.rx2.await
import android.media.MediaFormat
import app.bridge.middleware.LocalFileUrlBuilder
import app.feature.LocalVideoUriMapper
import app.media.toLocalMediaReference
import app.media2.MediaSource
import app.media4.VideoMetadataExtractorFactory
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalMediaReference.LocalMediaVideo
import com.lorretor.crossplatform.editor.dto.CrossPageMediaKey
import gallery2.GalleryVideo
import app.webbridge.Quality

/**
 * Puts shared media into the cross-page media storage, one result per file in input order, for
 * the design-spec selector page. Written from its callers (DesignSpecSelectorXLauncher,
 * LaunchSuspendLambda, ImportResultReporter): a file whose type is not one of [photoFormats] or
 * [videoFormats] fails with UnsupportedFileTypeException, a file that cannot be read with its
 * reading error; a failure affects that file alone. HEIC and HEIF images are converted to JPEG
 * before they are stored, as SharedMediaKeyResolver does.
 */
class MediaKeyResolver(
    private val contentResolver: ContentResolver,
    private val crossPageMediaStorage: CrossPageMediaStorage,
    val dispatchersProvider: DispatchersProvider,
    private val mediaUriHandler: MediaUriHandler,
    private val fileConverter: FileConverter,
    private val videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
    private val localVideoUrlFactory: LocalVideoUriMapper,
    private val localInterceptUrlFactory: LocalFileUrlBuilder,
) {
  val photoFormats: Set<BaseFileType> = setOf(
      BaseFileType.PngType.PNG, BaseFileType.JpgType.JPG, BaseFileType.JpegType.JPEG, BaseFileType.WebpType.WEBP,
      BaseFileType.HeicType.HEIC, BaseFileType.HeifType.HEIF, BaseFileType.GifType.GIF)
  val videoFormats: Set<BaseFileType> = setOf(BaseFileType.Mp4Type.MP4, BaseFileType.ThreeGpType.THREE_GP)

  sealed class Result {
    class Success(val uri: TypedCrossPageMediaKey) : Result()
    class Failure(val error: Throwable) : Result()
  }

  suspend fun launch(typedUris: List<TypedUri>): List<Result> = typedUris.map { typedUri ->
    try {
      val type = typedUri.parsedMimeType?.takeIf { it in photoFormats || it in videoFormats }
          ?: throw UnsupportedFileTypeException()
      val key = if (type in transcodableTypes) {
        val copy = getTypedFileCoroutine(typedUri.uri, type.mimeType, mediaUriHandler)!!
        val jpeg = fileConverter.convertImage(copy, BaseFileType.JpgType.JPG, Uri.fromFile(copy.file), true)
        jpeg.file.inputStream().use { crossPageMediaStorage.putMedia(jpeg.file.name, jpeg.mimeType, it).await() }
      } else if (type in videoFormats) putLocalMediaVideoReference(typedUri, type)
      else contentResolver.openInputStream(typedUri.uri)!!.use {
        crossPageMediaStorage.putMedia(typedUri.uri.lastPathSegment, type.mimeType, it).await()
      }
      val keyType = if (type in videoFormats) TypedCrossPageMediaKey.KeyType.VIDEO else TypedCrossPageMediaKey.KeyType.IMAGE
      Result.Success(TypedCrossPageMediaKey(keyType, key.value))
    } catch (e: Exception) {
      Result.Failure(e)
    }
  }

  private val transcodableTypes = setOf(BaseFileType.HeicType.HEIC, BaseFileType.HeifType.HEIF)

  /**
   * A video is stored as a JSON reference to its local file (poster, playable url, duration in seconds and
   * microseconds), not as its bytes, as SharedMediaKeyResolver's putLocalMediaVideoReference stores it.
   */
  private suspend fun putLocalMediaVideoReference(typedUri: TypedUri, type: BaseFileType): CrossPageMediaKey {
    val copy = getTypedFileCoroutine(typedUri.uri, type.mimeType, mediaUriHandler)!!
    val path = copy.file.path
    val (size, durationUs) = videoMetadataExtractorFactory.createExtractorFromPath(path).use {
      it.getVideoSize(applyRotation = true) to it.trackFormat.getLong(MediaFormat.KEY_DURATION)
    }
    val video = GalleryVideo.create(path, copy.file.lastModified().toString(), size.width, size.height, type.mimeType,
        copy.file.length(), durationUs, (copy as? MediaSource.DiskCopy)?.id ?: copy.file.name)
    val reference = (video.toLocalMediaReference(localVideoUrlFactory, localInterceptUrlFactory) as LocalMediaVideo)
        .copySafe(thumbnailUrl = localInterceptUrlFactory.buildThumbnailUrl(path, Quality.Fullscreen))
    return crossPageMediaStorage.putLocalMediaVideoReference(copy.file.name, "application/json", reference).await()
  }
}
