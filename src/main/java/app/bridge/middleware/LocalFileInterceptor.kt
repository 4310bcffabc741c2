/*
 * Serves local files and thumbnails over an http4k route, resolving the request's "file" query
 * token through the token manager into either a thumbnail request or a full-file request.
 * Thumbnail requests load a sized bitmap, encode it as JPEG and detect its content type from byte
 * signatures. File requests for a few image types may be recompressed and resized from query
 * options, while all other files are streamed unchanged through serveFile. Every path that
 * produces content computes an ETag first and returns early when the request already carries a
 * matching one. Served responses are recorded as tracer spans and, for file requests, reported to
 * the local intercept tracker.
 */
package app.bridge.middleware

import android.graphics.BitmapFactory
import app.media4.BinaryFileType
import app.media4.ContentDispositionParser
import app.media4.ContentDispositionParser.getExtension
import app.media4.BaseFileType
import app.media4.ImageDecoding
import app.media4.toJpegBytes
import app.web.addETagHeaders
import app.web.computeETag
import app.web.hasMatchingETag
import app.web.responseForETag
import app.webbridge.ImageRequest
import app.webbridge.Quality
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.lorretor.common.exceptions.BitmapDecodingException
import exif.ExifReader
import featureflags.FlagReader
import id.BitmapLoader
import id.ExifRotateTransformation
import id.ThumbnailLoader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit
import org.http4k.core.Method
import org.http4k.core.Request
import org.http4k.core.Response
import org.http4k.core.Status
import org.http4k.routing.bind
import org.http4k.routing.routes
import telemetry.trace.AttributeType
import telemetry.trace.SpanAttribute
import telemetry.trace.SpanOpts
import telemetry.trace.Tracer

/**
 * Serves the local file urls issued through the [tokenManager], looking up the requested file
 * or thumbnail for the token given in the request.
 */
class LocalFileInterceptor(
  private val fileThumbnailProvider: ThumbnailLoader,
  private val bitmapFileLoader: BitmapLoader,
  private val tokenManager: LocalFileTokenManager,
  private val tracer: Tracer,
  private val localInterceptTracker: LocalInterceptTracker,
  private val flags: FlagReader
) {
  /**
   * Exposes a single GET route; the URL builder produces URLs for this path.
   */
  val httpHandler = routes(
    listOf(
      "/local-intercept/LocalFileRequest" bind Method.GET to ::handleLocalInterceptRequest
    )
  )

  /**
   * Dispatches on the kind of registered request; a missing or unknown token yields 404 before any
   * file is touched.
   */
  private fun handleLocalInterceptRequest(request: Request): Response {
    val localFileRequest = tokenManager.findRequest(request::query)
      ?: return Response(Status.NOT_FOUND)
    return when (localFileRequest) {
      is ImageRequest.ThumbnailRequest -> {
        // Wall-clock milliseconds converted to nanoseconds, used later as the span start so the
        // span covers the thumbnail work.
        val traceStartNanos = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
        val path = localFileRequest.filePath
        val quality = localFileRequest.quality
        val file = File(path)

        if (!file.exists()) return Response(Status.NOT_FOUND)

        // The ETag depends on the quality, so the Fullscreen and Mini thumbnails of one file are
        // cached separately.
        val eTag = file.computeETag(quality)
        if (request.hasMatchingETag(eTag)) return responseForETag(eTag)

        // Fullscreen maps to the large thumbnail size and Mini to medium; a null bitmap or a
        // failed JPEG encode both end in 404.
        val thumbnail = fileThumbnailProvider.loadThumbnail(
          file = file,
          expectedSize = when (quality) {
            Quality.Fullscreen -> ImageDecoding.ThumbnailSizes.large
            Quality.Mini -> ImageDecoding.ThumbnailSizes.medium
          }
        ) ?: return Response(Status.NOT_FOUND)
        val thumbnailData = thumbnail.toJpegBytes() ?: return Response(Status.NOT_FOUND)
        val response = Response(Status.OK)
          .body(ByteArrayInputStream(thumbnailData), thumbnailData.size.toLong())
          .addETagHeaders(eTag)

        // pick the first file type whose signature matches the start of the thumbnail data
        val mimeType = BaseFileType.FileTypes.all()
          .filterIsInstance<BinaryFileType>()
          .filterNot { it.signature == null }
          .firstOrNull { binaryFileType ->
            val signature = binaryFileType.signature
            // A null entry in a signature acts as a wildcard, so a four-entry signature whose
            // third entry is null matches any data whose bytes at indexes 0, 1 and 3 are equal to
            // it; the size check keeps the indexing inside thumbnailData.
            signature != null && signature.size <= thumbnailData.size && signature
              .mapIndexed { index, b ->
                b == null || b == thumbnailData[index]
              }
              .all { it }
          }?.mimeType
        // If no signature matches, the response is sent without a Content-Type header.
        val responseWithContentType = mimeType?.let {
          response.header("Content-Type", it)
        } ?: response

        // Only the span attribute uses this; a type containing neither "video" nor "image" is
        // reported as an empty string.
        val spanType = when {
          mimeType?.contains("video") == true -> "video"
          mimeType?.contains("image") == true -> "image"
          else -> ""
        }
        // The span is started with the earlier timestamp and ended at once, so its length is the
        // time spent building the thumbnail.
        tracer.startSpan(
          name = "gallery.generate_thumbnail",
          attributes = listOf(
            SpanAttribute("improvements_enabled", AttributeType.BOOLEAN, true),
            SpanAttribute("file_type", AttributeType.STRING, spanType)
          ),
          opts = SpanOpts(startTimeNanos = traceStartNanos)
        ).end()
        responseWithContentType
      }
      is ImageRequest.FileRequest -> {
        val path = localFileRequest.filePath
        // A path with no extension or an unknown one gives a null file type, which is not in
        // supportedImageTypes and so falls through to serveFile.
        val fileType = path.getExtension()
          ?.let { BaseFileType.FileTypes.findByExtension(it) }
        val mimeType = fileType?.mimeType

        if (fileType in supportedImageTypes) {
          // check if we were given options to compress this file
          val compressFileOptions = try {
            // A malformed option is answered with 400, carrying the parser's message.
            request.parseCompressImageOptions()
          } catch (e: IllegalArgumentException) {
            return Response(Status.BAD_REQUEST)
              .body(e.message ?: "image compression options could not be parsed")
          }

          val startTimeMillis = System.currentTimeMillis()
          val file = File(path)
          // Case choice: quality=100 with no size is served as the raw file; quality=80 with no
          // size decodes the full image and re-encodes it; any maxWidth or maxHeight takes the
          // resize path.
          val response = when {
            // file not found
            !file.exists() -> Response(Status.NOT_FOUND)

            // no options given or the compression will be lossless, just serve the file
            (compressFileOptions.quality == null || compressFileOptions.quality == 100) &&
                compressFileOptions.maxWidth == null && compressFileOptions.maxHeight == null -> {
              serveFile(
                request = request,
                fileRequest = localFileRequest,
                contentType = mimeType
              )
            }

            // options given, compress image
            else -> {
              // With only a size given, quality defaults to 75, so maxWidth=400 alone encodes at
              // 75.
              val responseQuality = compressFileOptions.quality ?: 75
              val responseMaxWidth = compressFileOptions.maxWidth
              val responseMaxHeight = compressFileOptions.maxHeight
              // The compressed ETag includes quality and both bounds, so each option combination
              // is cached separately from the original file.
              val compressedETag = file.computeETag(
                responseQuality,
                responseMaxWidth,
                responseMaxHeight
              )

              if (request.hasMatchingETag(compressedETag)) {
                responseForETag(compressedETag)
              } else {
                val imagePath = file.path
                val loadedBitmap = when {
                  // if max width and max height are both null, we are compressing the full size image
                  compressFileOptions.maxWidth == null && compressFileOptions.maxHeight == null ->
                    bitmapFileLoader.decodeOrientedBitmap(filePath = imagePath)
                  // the max width or max height is given, resize the image and compress
                  else -> {
                    val options = BitmapFactory.Options()
                    // inJustDecodeBounds reads only the image dimensions without allocating
                    // pixels, so a missing bound can fall back to the image's own size.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(imagePath, options)
                    // For maxWidth=400 on a 4000x3000 image, the target box is 400x3000 and
                    // CENTER_INSIDE fits the image inside it, so width limits the scale.
                    val width = compressFileOptions.maxWidth ?: options.outWidth
                    val height = compressFileOptions.maxHeight ?: options.outHeight

                    val imageFile = File(imagePath)
                    // A failure to read EXIF leaves rotation null, and the image is then loaded
                    // without an orientation transform.
                    val rotation = runCatching {
                      ExifReader(imageFile.path)
                    }.getOrNull()

                    // get() blocks the handling thread until Glide finishes; any exception turns
                    // into a null bitmap, and disk caching is disabled so resized copies are not
                    // stored.
                    runCatching {
                      val loadAction = Glide.with(bitmapFileLoader.context)
                        .asBitmap()
                        .load(imageFile)
                      if (rotation != null) {
                        val rotateTransformation = ExifRotateTransformation(
                          orientation = rotation.readOrientation()
                        )
                        loadAction.transform(rotateTransformation)
                      }
                      loadAction
                        .downsample(DownsampleStrategy.CENTER_INSIDE)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit(width, height)
                        .get()
                    }.getOrNull()
                  }
                }

                // A failed decode is thrown rather than returned as a response, so it propagates
                // out of the handler.
                if (loadedBitmap == null) {
                  throw BitmapDecodingException(mimeType)
                }

                val imageData = loadedBitmap
                  .toJpegBytes(responseQuality)
                  .let { compressedPhotoBytes ->
                    InputStreamData(
                      stream = ByteArrayInputStream(compressedPhotoBytes),
                      length = compressedPhotoBytes.size.toLong()
                    )
                  }
                  .run {
                    // The re-encoded bytes are kept only when smaller than the original; for a 500
                    // KB file that compresses to 600 KB, the original file stream is served
                    // instead.
                    takeIf { it.length < file.length() }
                      ?: InputStreamData(
                        stream = file.inputStream(),
                        length = file.length()
                      )
                  }
                val compressedFileSize = imageData.length

                // The Content-Type follows the choice above: JPEG when the compressed data was
                // kept, otherwise the original MIME type.
                val compressedResponse = Response(Status.OK)
                  .body(imageData.stream, imageData.length)
                  .addETagHeaders(compressedETag)
                  .header(
                    "Content-Type",
                    if (compressedFileSize < file.length()) BaseFileType.JpegType.JPEG.mimeType else mimeType
                  )

                // This is the request's start time in nanoseconds, which traceGalleryFile uses as
                // the span start.
                val durationInNanos = TimeUnit.MILLISECONDS.toNanos(startTimeMillis)
                traceGalleryFile(
                  durationInNanos,
                  mimeType,
                  responseQuality,
                  responseMaxWidth,
                  responseMaxHeight
                )

                // requestDurationInMillis receives the start timestamp; the tracker subtracts it
                // from the current time.
                localInterceptTracker.trackImageFileServed(
                  mimeType = mimeType,
                  requestDurationInMillis = startTimeMillis,
                  fileLengthBytes = file.length(),
                  isCompressed = true,
                  compressedQuality = responseQuality,
                  compressedMaxWidth = responseMaxWidth,
                  compressedMaxHeight = responseMaxHeight,
                  compressedFileSizeBytes = compressedFileSize
                )

                compressedResponse
              }
            }
          }

          return response
        }
        // if the file type is not a supported image type, just serve the file
        return serveFile(request, localFileRequest, mimeType)
      }
    }
  }

  /**
   * Opens a span at the given start time and ends it immediately, attaching only the attributes
   * that are non-null.
   */
  private fun traceGalleryFile(
    startTimeNanos: Long,
    contentType: String?,
    quality: Int?,
    maxWidth: Int?,
    maxHeight: Int?
  ) {
    val span = tracer.startSpan(
      "gallery.file",
      opts = SpanOpts(
        startTimeNanos = startTimeNanos
      )
    )
    contentType?.let { span.setAttribute("file_type", it) }
    quality?.let { span.setIntAttribute(it, "quality") }
    maxWidth?.let { span.setIntAttribute(it, "max_width") }
    maxHeight?.let { span.setIntAttribute(it, "max_height") }
    span.end()
  }

  /**
   * Pairs a stream with its byte length so the body can be set with a known size, whichever source
   * was chosen.
   */
  private data class InputStreamData(
    val stream: InputStream,
    val length: Long
  )

  /**
   * A null field means the matching query parameter was absent.
   */
  data class CompressImageOptions(
    val quality: Int?,
    val maxWidth: Int?,
    val maxHeight: Int?
  )

  /**
   * Streams a file unchanged, with an ETag based only on the file, and records it as uncompressed.
   */
  private fun serveFile(
    request: Request,
    fileRequest: ImageRequest.FileRequest,
    contentType: String?
  ): Response {
    val startTimeMillis = System.currentTimeMillis()
    /**
     * Any content type containing "video" is rejected with 400 before the file is checked.
     */
    if (contentType?.contains("video") == true) {
      return Response(Status.BAD_REQUEST).body("Video files should not be served via this endpoint")
    }
    val file = File(fileRequest.filePath).takeIf(File::exists)
      ?: return Response(Status.NOT_FOUND)
    val eTag = file.computeETag()
    if (request.hasMatchingETag(eTag)) {
      return responseForETag(eTag)
    }

    val response = Response(Status.OK)
      .body(file.inputStream(), file.length())
      .addETagHeaders(eTag)
      .run {
        // The Content-Type header is set only when the type is known.
        contentType?.let { header("Content-Type", it) } ?: this
      }

    val durationInNanos = TimeUnit.MILLISECONDS.toNanos(startTimeMillis)
    traceGalleryFile(durationInNanos, contentType, null, null, null)
    localInterceptTracker.trackImageFileServed(
      mimeType = contentType,
      requestDurationInMillis = startTimeMillis,
      fileLengthBytes = file.length(),
      isCompressed = false
    )

    return response
  }

  private companion object {
    /**
     * Only these types go through option parsing and compression; every other type is served
     * as-is.
     */
    val supportedImageTypes = setOf(
      BaseFileType.JpegType.JPEG,
      BaseFileType.JpgType.JPG,
      BaseFileType.PngType.PNG,
      BaseFileType.WebpType.WEBP
    )

    /**
     * An absent parameter stays null, while a present non-integer such as quality=abc throws
     * IllegalArgumentException, which the caller turns into 400.
     */
    fun Request.parseCompressImageOptions(): CompressImageOptions {
      val quality = query("quality")
        ?.let {
          it.toIntOrNull() ?: throw IllegalArgumentException("The quality value could not be parsed")
        }?.also {
          // Quality must lie in 0..100, so quality=101 is rejected; maxWidth and maxHeight are
          // only parsed.
          if (it !in 0..100) {
            throw IllegalArgumentException("The quality value must be between 0 to 100")
          }
        }
      val maxWidth = query("maxWidth")?.let {
        it.toIntOrNull() ?: throw IllegalArgumentException("The max width value could not be parsed")
      }
      val maxHeight = query("maxHeight")?.let {
        it.toIntOrNull() ?: throw IllegalArgumentException("The max height value could not be parsed")
      }

      return CompressImageOptions(
        quality = quality,
        maxWidth = maxWidth,
        maxHeight = maxHeight
      )
    }
  }
}
