/*
 * Bridges the Android system clipboard and the cross-platform clipboard protocol messages. Reading
 * walks each clip item and turns its text, HTML and URI into typed representations, dropping items
 * that yield none. Writing turns each requested item into a ClipData.Item, first decoding any
 * base64 media into a cached file whose URI goes on the clip. Both operations run on the
 * background dispatcher and share one lazily fetched ClipboardManager. When that manager is null,
 * reads return no items and writes leave the clipboard untouched. A feature flag decides whether
 * media that is read travels as inline base64 or as a local URL.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.util.Base64
import android.webkit.MimeTypeMap
import app.bridge2.BaseCrossplatformService
import capabilities.wrapSuspend
import app.media2.CacheStorage
import com.lorretor.crossplatform.echo.dto.ClipboardHostServiceClientProto
import com.lorretor.crossplatform.echo.dto.ClipboardProto.ClipboardItem
import com.lorretor.crossplatform.echo.dto.ClipboardProto.ClipboardValue
import com.lorretor.crossplatform.echo.dto.ClipboardProto.GenericClipboardMetadata
import com.lorretor.crossplatform.echo.dto.ClipboardProto.GetClipboardItemsRequest
import com.lorretor.crossplatform.echo.dto.ClipboardProto.GetClipboardItemsResponse
import com.lorretor.crossplatform.echo.dto.ClipboardProto.SetClipboardItemsRequest
import com.lorretor.crossplatform.echo.dto.ClipboardProto.SetClipboardItemsResponse
import dispatchers.DispatchersProvider
import featureflags.FeatureFlag
import featureflags.FlagReader
import app.file.MediaUriHandler
import files.copyToCacheCoroutine
import files.getTypedFileCoroutine
import kotlinx.coroutines.withContext
import app.logging.TagLogTree
import app.media4.StreamReader
import app.bridge.middleware.LocalFileUrlBuilder
import app.feature.LocalVideoUriMapper

class ClipboardServiceImpl(
    private val context: Context,
    private val dispatchersProvider: DispatchersProvider,
    private val appCacheStorage: CacheStorage,
    private val mimeTypeMap: MimeTypeMap,
    private val mediaUriHandler: MediaUriHandler,
    private val localInterceptUrlFactory: LocalFileUrlBuilder,
    private val localVideoUrlFactory: LocalVideoUriMapper,
    private val flags: FlagReader,
    private val cacheFolderName: String,
    options: BaseCrossplatformService.Options
) : ClipboardHostServiceClientProto.ClipboardService, BaseCrossplatformService(options) {

    /**
     * The safe cast yields null instead of throwing when the service is missing or of another
     * type, and every use goes through a null-safe call.
     */
    private val clipboardManager by lazy {
        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    companion object {
        private val LOGGER = TagLogTree(ClipboardServiceImpl::class.java.simpleName)
    }

    /**
     * The request is ignored. Each clip item gives at most three representations, in the order
     * plain text, HTML, media; for example, an item holding only the text "hi" becomes one
     * text/plain representation.
     */
    override val getClipboardItems by wrapSuspend { _: GetClipboardItemsRequest, _ ->
        withContext(dispatchersProvider.background()) {
            val clipboard = clipboardManager?.primaryClip ?: return@withContext GetClipboardItemsResponse(
                    items = emptyList()
            )

            if (clipboard.itemCount <= 0) return@withContext GetClipboardItemsResponse(
                    items = emptyList()
            )

            val items = (0 until clipboard.itemCount).mapNotNull { i ->
                val clipboardItem = clipboard.getItemAt(i)

                // Empty strings count as absent, so they never become representations.
                val plainText = clipboardItem.text?.toString()?.takeIf { it.isNotEmpty() }?.let {
                    ClipboardValue.ClipboardString(
                            it, GenericClipboardMetadata(mimeType = "text/plain")
                    )
                }

                val htmlText = clipboardItem.htmlText?.takeIf { it.isNotEmpty() }?.let {
                    ClipboardValue.ClipboardString(
                            it, GenericClipboardMetadata(mimeType = "text/html")
                    )
                }

                // A failed or missing media load returns null, so the item still keeps its text
                // representations.
                val mediaUri = loadClipboardData(clipboardItem.uri)

                val clipboardValues = listOfNotNull(plainText, htmlText,mediaUri)

                // If there are no clipboard values, we don't add them to the list
                if (clipboardValues.isEmpty()) null
                else ClipboardItem(representations = clipboardValues)
            }

            GetClipboardItemsResponse(items)
        }
    }

    override val setClipboardItems by wrapSuspend { request: SetClipboardItemsRequest, _ ->

        withContext(dispatchersProvider.background()) {
            try {
                // An empty request clears the clipboard by setting an empty plain-text clip, and
                // it counts as success.
                if (request.items.isEmpty()) {
                    val clip = ClipData.newPlainText("", "")
                    clipboardManager?.setPrimaryClip(clip)
                    return@withContext SetClipboardItemsResponse(result = true)
                }

                // Items without any usable representation are dropped. If all of them drop, no
                // clip is built, the clipboard stays as it was and the result is false.
                val clipItems = request.items.mapNotNull { item -> item.toClipItem() }

                val firstClipItem = clipItems.firstOrNull()
                val clipboard = firstClipItem?.let { clipItem ->
                    val mimeTypes = clipItems.flatMap { it.mimeTypes }.distinct()
                    ClipData(
                            /* label = */"Acme Clipboard",
                            /* mimeTypes = */mimeTypes.toTypedArray(),
                            /* item = */clipItem.item
                    ).also { clipboardData ->
                        clipItems.drop(1).forEach { clipboardData.addItem(it.item) }
                    }
                }

                if (clipboard != null) {
                    clipboardManager?.setPrimaryClip(clipboard)
                    SetClipboardItemsResponse(result = true)
                }
                else SetClipboardItemsResponse(result = false)

            } catch (e: Exception) {
                // Any exception, such as malformed base64 or a failed cache write, is logged and
                // reported as false instead of propagating.
                LOGGER.logError(e)
                SetClipboardItemsResponse(result = false)
            }
        }
    }

    /**
     * Later representations of the same kind overwrite earlier ones. Each string representation
     * still adds its MIME type, so an item's list can repeat entries. A string with no MIME type,
     * or with any type other than text/html (case-insensitive), is treated as plain text.
     */
    private fun ClipboardItem.toClipItem(): ClipItem? {
        val mimeTypes = ArrayList<String>()
        var plainTextData: String? = null
        var htmlTextData: String? = null
        // Only the last data representation is written to the cache
        var mediaData: ClipboardValue.ClipboardData? = null
        var mediaDataType = "application/octet-stream"

        for (representation in representations) {

            when (representation) {
                is ClipboardValue.ClipboardString -> {
                    val type = representation.genericMetadata?.mimeType ?: "text/plain"
                    if (type.equals("text/html", ignoreCase = true)) {
                        htmlTextData = representation.value
                        mimeTypes.add("text/html")
                    } else {
                        plainTextData = representation.value
                        mimeTypes.add("text/plain")
                    }
                }

                is ClipboardValue.ClipboardData -> {
                    mediaData = representation
                    mediaDataType = representation.genericMetadata?.mimeType ?: "application/octet-stream"
                }
            }
        }

        val mediaUri = mediaData?.let { data ->
            mimeTypes.add(mediaDataType)

            // An unknown MIME type falls back to the "bin" extension. For example, image/png maps
            // to png, giving a name like clipboard_<millis>.png.
            val mediaType = data.genericMetadata?.mimeType ?: "application/octet-stream"

            Base64.decode(data.base64, Base64.NO_WRAP)
                .let { bytes ->
                val extension = mimeTypeMap.getExtensionFromMimeType(mediaType) ?: "bin"
                val fileName = "clipboard_${System.currentTimeMillis()}.$extension"
                // The URI returned for the cached file becomes the clip item's URI.
                appCacheStorage.saveToCache(cacheFolderName, fileName, StreamReader { bytes.inputStream() }, true)
            }
        }

        // An item with no text, no HTML and no media produces nothing, and the caller drops it.
        if (plainTextData == null && htmlTextData == null && mediaUri == null) return null

        // When there is no plain text, the HTML string also serves as the item's text, so
        // clipboard readers that only take text still see content. The intent slot is left null.
        return ClipItem(
                item = ClipData.Item(plainTextData ?: htmlTextData, htmlTextData, null, mediaUri),
                mimeTypes = mimeTypes
        )
    }

    /**
     * Returns null for a missing URI and for any failure, so a bad URI costs only the media
     * representation.
     */
    private suspend fun loadClipboardData(uri: Uri?): ClipboardValue.ClipboardData? {
        if (uri == null) return null

        return try {
            when (flags.isInRange(FeatureFlag.EnableClipboardMediaViaUrlFlag)) {
                // The media is referenced by a local URL instead of inline base64 data
                true -> {
                    val mimeType = mediaUriHandler.getMimeType(uri)
                    // The typed file's own path is preferred. Only when none is available is the
                    // content copied into the cache to obtain a path.
                    val mediaSourceResult = getTypedFileCoroutine(uri, mimeType, mediaUriHandler)
                    val path = mediaSourceResult?.file?.path
                        ?: copyToCacheCoroutine(uri, mediaUriHandler).path
                    // Video paths go through the video mapper, while every other type gets a file
                    // URL. The base64 field stays empty and the URL fills the last argument.
                    val url = if (mimeType.startsWith("video/")) {
                        localVideoUrlFactory.registerPath(path)
                    } else {
                        localInterceptUrlFactory.buildFileUrl(path)
                    }

                    ClipboardValue.ClipboardData(
                            "",
                            GenericClipboardMetadata(mimeType = mimeType),
                            null,
                            url
                    )
                }
                else -> context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    val base64Data = Base64.encodeToString(inputStream.readBytes(), Base64.NO_WRAP)
                    val contentType =
                        context.contentResolver.getType(uri) ?: "application/octet-stream"
                    ClipboardValue.ClipboardData(
                            base64Data,
                            GenericClipboardMetadata(mimeType = contentType)
                    )
                }
            }
        } catch (e: Exception) {
            LOGGER.logError(e)
            null
        }
    }

    /**
     * Pairs a built clip item with the MIME types it contributes, so the caller can merge types
     * across items.
     */
    data class ClipItem(
        val item: ClipData.Item,
        val mimeTypes: ArrayList<String>
    )
}
