/*
 * Downloads, encodes and copies media into device storage and records each result as a
 * PersistedExport in a registry keyed by export token. A download goes from downloadAndPersist,
 * which picks a file name and MIME type from the response, to persistDownloadedFile, which
 * persists the stream on the IO dispatcher and registers a new export. Bitmaps go through
 * encodeBitmaps into mergeMedias, which either starts a new export or appends to an existing one
 * under its token. Registered JPG, PNG and WebP results are then tagged through a read-write file
 * descriptor.
 */
package com.lorretor.export.persistance

import ads.FacebookAdsImageTaggerProvider
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import dispatchers.DispatchersProvider
import app.export2.ExportTokenRegistry
import app.export2.PersistedExport
import app.media3.StreamingFileClient
import kotlinx.coroutines.withContext
import app.media4.compressToBytes
import app.media4.BinaryFileType
import app.media4.CloseUtils
import app.media4.ContentDispositionParser
import app.media4.BaseFileType
import app.media4.StreamReader
import app.media4.Unzipper
import app.media4.getFileNameFromUri
import app.media4.mimeTypeOf
import javax.inject.Provider
import app.media6.StorageUriCompat
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Date

class ExportPersister(
    val streamingFileClient: StreamingFileClient,
    val unzipper: Unzipper,
    val persistance: ExportTokenRegistry,
    val fileClientLoggerFactory: FileClientLoggerFactory,
    val mediaPersisterV2: Provider<MediaPersister>,
    val facebookAdsImageTagger: FacebookAdsImageTaggerProvider,
    val storageUriCompat: StorageUriCompat,
    val dispatchersProvider: DispatchersProvider
) {

    /**
     * Visits every media but acts only on JPG, PNG and WebP. From Q on, the descriptor comes from
     * the content resolver; below Q, the file path is read from the DATA column and the file is
     * opened directly. An entry with no row, column or path gets no descriptor and is skipped
     * silently; the descriptor is closed after tagging, which uses the current time.
     */
    fun tagImages(persistedExport: PersistedExport) {
        for (persisted in persistedExport.media) {
            if (persisted.type !is BaseFileType.JpgType && persisted.type !is BaseFileType.PngType && persisted.type !is BaseFileType.WebpType) continue
            val contentUri = persisted.contentUri

            val fd: ParcelFileDescriptor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                storageUriCompat.contentResolver
                    .openFileDescriptor(contentUri, "rw", null)
            } else {
                storageUriCompat.contentResolver
                    .query(contentUri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                    ?.use { cursor ->
                        cursor.takeIf { it.moveToFirst() }?.let {
                            val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                            // getColumnIndex gives -1 when the column is absent, and a null path
                            // here means no descriptor is opened.
                            if (column != -1) it.getString(column) else null
                        }
                    }?.let {
                        ParcelFileDescriptor.open(File(it), ParcelFileDescriptor.MODE_READ_WRITE)
                    }
            }

            fd?.use {
                facebookAdsImageTagger.tagImage(it.fileDescriptor, Date())
            }
        }
    }

    /**
     * External media are kept as they are; the rest are persisted one after another on the IO
     * dispatcher, in order. The result replaces the registry entry under the same token, keeping
     * the export's type.
     */
    suspend fun persistMedias(
        persistedExport: PersistedExport
    ): PersistedExport {
        val resolver = persistedExport.media.map {
            if (it.isExternal) it
            else withContext(dispatchersProvider.io()) {
                mediaPersisterV2.get().persist(it)
            }
        }
        val merged = PersistedExport(resolver, persistedExport.type, persistedExport.exportToken)
        persistance.exports[persistedExport.exportToken] = merged
        return merged
    }

    /**
     * Each bitmap is compressed at quality 100 and recycled at once, so the caller's bitmaps
     * cannot be drawn afterwards. The type is the first BinaryFileType whose compressFormat
     * matches; if none matches, the exception comes after earlier bitmaps were already recycled.
     * The indices set here are renumbered by mergeMedias.
     */
    suspend fun encodeBitmaps(list: ArrayList<Bitmap>, format: Bitmap.CompressFormat, namingConvention: EmailPublishHandler, mediaFrom: PersistedExport?): PersistedExport {

        val persistables: ArrayList<PersistableMedia> = list.mapIndexedTo(ArrayList<PersistableMedia>(list.size)) { index, bitmap ->
            val bytes = bitmap.compressToBytes(format, 100)
            bitmap.recycle()
            val type: BaseFileType = BaseFileType.FileTypes.all().filterIsInstance<BinaryFileType>().firstOrNull { it.compressFormat == format } ?: throw IllegalStateException("Could not determine the file type for persisting image")
            PersistableMedia.ByteArrayMedia(bytes, type, namingConvention, index)
        }

        val export = mergeMedias(persistables, mediaFrom)
        tagImages(export)

        return export
    }

    suspend fun persistDownloadedFile(
        fileName: String?,
        stream: StreamReader,
        mimeType: String?,
        responseSource: Uri?,
        extractZip: Boolean
    ): PersistedExport {

        val persisted = withContext(dispatchersProvider.io()) {
            mediaPersisterV2.get().persist(stream, responseSource, extractZip, mimeType, fileName)
        }

        // The export's type is taken from the first persisted entry, and first() throws if the
        // persister returns no entries.
        val fileType: BaseFileType = persisted.first().type

        val persistedExport = persistance.createExport(
            export = persisted,
            fileType = fileType,
            responseSource = responseSource
        )
        tagImages(persistedExport)

        return persistedExport
    }

    /**
     * Indices continue after the media already in mediaFrom. For example, with 3 existing media
     * and 2 new ones, the new ones get indices 3 and 4 and are appended after the old ones.
     * Without mediaFrom, a new export with no response source is created. Otherwise the merged
     * list is stored under the existing token, replacing the earlier entry.
     */
    suspend fun mergeMedias(
        medias: ArrayList<PersistableMedia>,
        mediaFrom: PersistedExport?
    ): PersistedExport {
        if (medias.isEmpty()) {
            throw NoSuchElementException("empty media list")
        }

        val startIndex = mediaFrom?.media?.size ?: 0

        val persisted = medias
            .mapIndexed { index, media ->
                // numbering continues after the medias already in mediaFrom
                val mediaIndex = startIndex + index
                when (media) {
                    is PersistableMedia.ByteArrayMedia -> PersistableMedia.ByteArrayMedia(media.byteArray, media.type, media.namingConvention, mediaIndex, media.remoteUrl)
                    is PersistableMedia.StreamMedia -> PersistableMedia.StreamMedia(media.inputStreamProvider, media.type, media.namingConvention, mediaIndex, media.remoteUrl)
                }
            }
            .map {
                withContext(dispatchersProvider.io()) {
                    // The media are persisted one at a time, each switching to the IO dispatcher,
                    // so the output order matches the input.
                    mediaPersisterV2.get().persist(it)
                }
            }
            .let { if (mediaFrom != null) mediaFrom.media + it else it }

        val fileType = persisted.first().type
        if (!persisted.any { it.type == fileType }) {
            throw IllegalStateException("PersistedExport's File Type is not consistent")
        }
        return if (mediaFrom == null) {
            persistance.createExport(
                export = persisted,
                fileType = fileType,
                responseSource = null
            )
        } else {
            val exportToken = mediaFrom.exportToken
            val merged = PersistedExport(persisted, fileType, exportToken)
            persistance.exports[exportToken] = merged
            merged
        }
    }

    suspend fun downloadAndPersist(
        source: Uri,
        extractZip: Boolean
    ): PersistedExport {

        val exporterLogger = fileClientLoggerFactory.create(source.mimeTypeOf())

        // A socket timeout becomes this class's TimeoutException, an IOException. Every other
        // failure is rethrown as a RuntimeException that keeps its cause.
        val download = runCatching { streamingFileClient.downloadFile(source.toString()) }
        download.exceptionOrNull()?.let {
            when (it) {
                is SocketTimeoutException -> throw TimeoutException(it)
                else -> throw RuntimeException("File Client download for single uri failed: ${it.message}", it)
            }
        }
        val downloadResponse = download.getOrThrow()

        val response = downloadResponse.raw()
        // The body is kept only for a successful response, so an error status and a missing body
        // both end in the exception below.
        val responseBody = downloadResponse.body().takeIf { response.isSuccessful }

        if (responseBody == null) {
            throw RuntimeException("Export persister found an error { msg: ${response.message}, errorCode: ${response.code}}")
        }

        exporterLogger.logResponse(responseBody.contentLength())

        val source2 = responseBody.source()

        // Only type/subtype is kept, so parameters such as a charset do not stop the zip
        // comparison below.
        val contentType = responseBody.contentType()?.let { "${it.type}/${it.subtype}" }

        val contentDisposition = response.headers["content-disposition"]
        val fileNameStar = contentDisposition?.let { with(ContentDispositionParser) { it.decodeFilenameStar() } }
        val fileName = contentDisposition?.let { with(ContentDispositionParser) { it.parseFilename() } }

        val contentDisposition2 = source.getQueryParameter("response-content-disposition")
        val fileNameStarFromQuery = contentDisposition2?.let { with(ContentDispositionParser) { it.decodeFilenameStar() } }
        val fileNameFromQuery = contentDisposition2?.let { with(ContentDispositionParser) { it.parseFilename() } }

        // Priority is the header's filename*, then its filename, then the same two from the
        // response-content-disposition query parameter; the result may be null.
        val fileName3 = fileNameStar ?: fileName ?: fileNameStarFromQuery ?: fileNameFromQuery

        // With no usable file name, this falls back to getFileNameFromUri on the source uri.
        val extension = fileName3?.let { with(ContentDispositionParser) { it.getExtension() } }
            ?: source.getFileNameFromUri()

        // A zip content type or a .zip extension forces application/zip; with no content type the
        // extension is mapped through BaseFileType, and otherwise the server's type is used as given.
        val mimeType = when {
            contentType == "application/zip" || extension == "zip" -> "application/zip"
            // For example, with no content type and extension png, the MIME type comes from the
            // BaseFileType lookup; an unknown or missing extension leaves it null.
            contentType == null -> extension?.let { BaseFileType.FileTypes.findByExtension(it) }?.mimeType
            else -> contentType
        }

        // The stream is opened only when the persister reads it. A failure is logged, and the
        // source is closed on both paths before the result is returned or rethrown.
        val result = runCatching {
            persistDownloadedFile(
                fileName = fileName3,
                stream = StreamReader { source2.inputStream() },
                mimeType = mimeType,
                responseSource = source,
                extractZip = extractZip
            )
        }
        result.exceptionOrNull()?.let { exporterLogger.logError(it) }
        CloseUtils.closeQuietly(source2)

        return result.getOrThrow()
    }

    /**
     * Gives null for a token with no registered export.
     */
    fun getExport(fileToken: String): PersistedExport? {
        return persistance.exports[fileToken]
    }

    /** The bytes of one persisted media, read from its content uri (what a share to WeChat sends). */
    suspend fun retrieveData(media: PersistedMedia): ByteArray = withContext(dispatchersProvider.io()) {
        storageUriCompat.contentResolver.openInputStream(media.contentUri)!!.use { it.readBytes() }
    }

    /**
     * Being an IOException, it lets callers tell a download timeout from the RuntimeExceptions
     * thrown for other failures.
     */
    class TimeoutException(cause: Throwable) : IOException(cause)
}
