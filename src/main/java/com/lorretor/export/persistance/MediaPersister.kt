/*
 * Writes exported media into device storage and reports where it ended up. Each input form is
 * turned into PersistableMedia and funnelled into the two-argument persist: a ready
 * PersistableMedia, a cached PersistedMedia to copy out, or a downloaded stream that may be a zip.
 * That method builds a file name and wraps the payload as a StreamReader. It then inserts a row
 * into the image, video or document collection, or saves to the app cache, and copies the bytes.
 */
package com.lorretor.export.persistance

import android.content.ContentResolver
import android.content.ContentValues
import android.os.Build
import export.ExportType
import app.export2.ExternalUri
import app.media4.ContentDispositionParser
import app.media4.BaseFileType
import app.media4.StreamReader
import app.media6.StorageUriCompat
import android.net.Uri
import java.util.zip.ZipInputStream
import app.media2.CacheStorage
import app.media2.DocumentStorage
import app.media2.ImageStorage
import app.media2.VideoStore
import app.time.Clock
import app.logging.TagLogTree
import java.io.ByteArrayInputStream
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * date feeds only buildFileName, while collection rows are stamped with Date() taken during the
 * call. contentResolver is only used to read cached media back; writes go through each storage's
 * own resolver.
 */
class MediaPersister(
  private val mediaFolderName: String,
  private val cacheFolderName: String,
  private val imageStorage: ImageStorage,
  private val documentStorage: DocumentStorage,
  private val videoStorage: VideoStore,
  private val appCacheStorage: CacheStorage,
  private val contentResolver: ContentResolver,
  private val date: Clock
) {

  fun persist(persistableMedia: PersistableMedia, type: ExportType): PersistedMedia {
    val fileName = buildFileName(persistableMedia.mediaIndex, persistableMedia.namingConvention, persistableMedia.type, date)

    // Both media kinds become one StreamReader so every branch below copies from a single source;
    // byte arrays are wrapped in a ByteArrayInputStream.
    val streamToPersist = when (persistableMedia) {
      is PersistableMedia.ByteArrayMedia -> {
        StreamReader { ByteArrayInputStream(persistableMedia.byteArray) }
      }
      is PersistableMedia.StreamMedia -> {
        persistableMedia.inputStreamProvider
      }
    }

    val persistedUri = when (type) {
      ExportType.IMAGE -> {
        // The row is inserted first so there is a uri to open for writing; a null output stream
        // from the resolver throws NullPointerException.
        imageStorage.insertImage(mediaFolderName, fileName, persistableMedia.type, Date()).uri
          .also { uri ->
            imageStorage.contentResolver.openOutputStream(uri)!!.use { outputStream ->
              streamToPersist.use { inputStream -> inputStream.copyTo(outputStream) }
            }
          }
      }
      ExportType.DOCUMENT -> {
        val fileType = persistableMedia.type
        val now = Date()
        val resolver = documentStorage.contentResolver
        // Scoped storage (API 29+) takes a relative path, older versions need an absolute file path.
        val uri = if (Build.VERSION.SDK_INT >= 29) {
          // For example, a documentRootDirPath of Documents and a mediaFolderName of Exports give
          // Documents/Exports.
          val relativePath = "${documentStorage.documentRootDirPath}/$mediaFolderName"
          val mimeType = fileType.mimeType
          val values = ContentValues().apply {
            put("title", fileName)
            put("_display_name", fileName)
            put("relative_path", relativePath)
            put("mime_type", mimeType)
            // MediaStore keeps date_modified in seconds, so milliseconds are truncated: 1,999 ms
            // becomes 1.
            put("date_modified", TimeUnit.MILLISECONDS.toSeconds(now.time))
          }
          val result = resolver.insert(StorageUriCompat.MediaContentUris.contentUri, values)
          LOG.logDebug(
              "insertDocumentForApi29AndAbove() called with: fileName = %s, documentDirPath = %s, mimeType = %s, date = %s, result = %s",
              fileName,
              relativePath,
              mimeType,
              now,
              result
          )
          // A null uri from insert throws here, before any bytes are read from the stream.
          result!!
        } else {
          val absolutePath = ContentDispositionParser.getFileInDir(documentStorage.externalStorageRoot, fileName).absolutePath
          val mimeType = fileType.mimeType
          val values = ContentValues().apply {
            put("title", fileName)
            put("_display_name", fileName)
            put("_data", absolutePath)
            put("mime_type", mimeType)
            put("date_modified", TimeUnit.MILLISECONDS.toSeconds(now.time))
          }
          val result = resolver.insert(StorageUriCompat.MediaContentUris.contentUri, values)
          LOG.logDebug(
              "insertDocumentPreApi29() called with: fileName = %s, absolutePath = %s, mimeType = %s, date = %s, result = %s",
              fileName,
              absolutePath,
              mimeType,
              now,
              result
          )
          result!!
        }
        val outputStream = resolver.openOutputStream(uri)!!
        // The output stream is closed inside the input's use block, so both are closed even when
        // the copy throws.
        streamToPersist.use { inputStream -> outputStream.use { inputStream.copyTo(it) } }
        uri
      }
      ExportType.VIDEO -> {
        val fileType = persistableMedia.type
        videoStorage.insertVideo(mediaFolderName, fileName, fileType, Date()).uri
          .also { uri ->
            videoStorage.contentResolver.openOutputStream(uri)!!.use { outputStream ->
              streamToPersist.use { inputStream -> inputStream.copyTo(outputStream) }
            }
            // On API 29 and above, the row's is_pending flag is cleared only after the copy
            // finishes, so the entry stops being pending once its bytes are in place.
            if (Build.VERSION.SDK_INT >= 29) {
              val result = videoStorage.contentResolver.update(
                  uri,
                  ContentValues().apply { put("is_pending", 0) },
                  null,
                  null
              )
              VideoStore.logger.logDebug("updateVideoForApi29AndAbove() called with: isPending = false, result = $result")
            }
          }
      }
      ExportType.CACHE_VIDEO -> {
        // saveToCache takes the StreamReader itself and returns the uri used as contentUri;
        // nothing is written through a resolver here.
        appCacheStorage.saveToCache(cacheFolderName, fileName, streamToPersist, true)
      }
    }

    // Shared-collection results get an ExternalUri, the default naming and no remoteUrl. Cache
    // results keep the input's naming and remoteUrl and have no ExternalUri, so their isExternal
    // is false.
    return when (type) {
      ExportType.IMAGE, ExportType.DOCUMENT, ExportType.VIDEO -> {
        PersistedMedia(
            mediaIndex = persistableMedia.mediaIndex,
            contentUri = persistedUri,
            type = persistableMedia.type,
            external = ExternalUri(persistedUri, type),
            remoteUrl = null
        )
      }
      ExportType.CACHE_VIDEO -> {
        PersistedMedia(
            mediaIndex = persistableMedia.mediaIndex,
            contentUri = persistedUri,
            type = persistableMedia.type,
            naming = persistableMedia.namingConvention,
            remoteUrl = persistableMedia.remoteUrl
        )
      }
    }
  }


  /** Persists media of the collection its type belongs to (images, videos, else documents). */
  fun persist(persistableMedia: PersistableMedia): PersistedMedia = persist(persistableMedia, exportTypeOf(persistableMedia.type))

  /** Copies media that is kept elsewhere (in the app's cache) into the shared collection of its type. */
  fun persist(media: PersistedMedia): PersistedMedia = persist(
      PersistableMedia.StreamMedia(StreamReader { contentResolver.openInputStream(media.contentUri)!! }, media.type,
          media.naming, media.mediaIndex, media.remoteUrl))

  /**
   * Persists a downloaded file: a zip, when asked to extract it, becomes one media per entry; anything else one media
   * of the type its MIME type, else its file name's extension names (octet-stream when neither does).
   */
  fun persist(stream: StreamReader, responseSource: Uri?, extractZip: Boolean, mimeType: String?, fileName: String?): List<PersistedMedia> {
    // The type comes from the MIME type, else from the file name's extension, else UNKNOWN; a MIME
    // type that findByMimeType does not know still falls through to the extension.
    val type = mimeType?.let { BaseFileType.FileTypes.findByMimeType(it) }
        ?: fileName?.let { with(ContentDispositionParser) { it.getExtension() } }?.let { BaseFileType.FileTypes.findByExtension(it) }
        ?: BaseFileType.UnknownType.UNKNOWN
    // A zip is only unpacked when extractZip is set; otherwise it is persisted whole like any
    // other file.
    if (extractZip && type is BaseFileType.ZipType) {
      // Every file entry is read fully into memory, and the stream's use block ends before
      // anything is persisted. Directories are skipped, so entries a/, a/x.jpg and b.txt yield two
      // media with indices 0 and 1.
      val entries = stream.use { input ->
        ZipInputStream(input).let { zip ->
          generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.map { it.name to zip.readBytes() }.toList()
        }
      }
      // Each entry is routed by the type of its own extension through exportTypeOf, not by the
      // archive's type, and keeps responseSource as its remoteUrl.
      return entries.mapIndexed { index, (name, bytes) ->
        val entryType = with(ContentDispositionParser) { name.getExtension() }?.let { BaseFileType.FileTypes.findByExtension(it) }
            ?: BaseFileType.UnknownType.UNKNOWN
        persist(PersistableMedia.ByteArrayMedia(bytes, entryType, EmailPublishHandler.ExportConfig, index, responseSource))
      }
    }
    return listOf(persist(PersistableMedia.StreamMedia(stream, type, EmailPublishHandler.ExportConfig, 0, responseSource)))
  }

  /**
   * Never yields CACHE_VIDEO, so the one-argument persist never writes to the cache. For example,
   * image/png maps to IMAGE, video/mp4 to VIDEO and application/pdf to DOCUMENT.
   */
  private fun exportTypeOf(type: BaseFileType) = when {
    type.mimeType.startsWith("image/") -> ExportType.IMAGE
    type.mimeType.startsWith("video/") -> ExportType.VIDEO
    else -> ExportType.DOCUMENT
  }

  companion object {
    /**
     * Used by the document branch; the video branch logs through VideoStore.logger instead.
     */
    private val LOG = TagLogTree(MediaPersister::class.java.simpleName)
  }
}
