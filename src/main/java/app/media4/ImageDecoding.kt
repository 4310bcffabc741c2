/*
 * Decodes images and video frames into bitmaps near a target size and applies rotation. The image
 * paths derive an integer sample size from the source-to-target ratio, then rotate using provider
 * extras or EXIF orientation. Video thumbnails use the platform call for the running API level and
 * otherwise fall back to the first frame scaled to fit. readImageSize reports dimensions swapped
 * for quarter-turn orientations.
 */
package app.media4

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Size
import app.logging.TagLogTree
import com.lorretor.common.util.ExtractionException
import common.model.Size as Size2
import exif.ExifReader
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

object ImageDecoding {

  private val logger = TagLogTree(ImageDecoding::class.java.simpleName)

  object ThumbnailSizes {
    val mini = Size(96, 96)
    val medium = Size(512, 384)
    val large = Size(1024, 786)
  }

  private fun configureDecoder(
      size: Size,
      decoder: ImageDecoder,
      info: ImageDecoder.ImageInfo,
      source: ImageDecoder.Source
  ) {
    decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    // Each side uses integer division. A 4000x3000 image for 512x384 gives min(7, 7) = 7, so it
    // decodes at 1/7 size. A source under twice the target gives 1 or 0 and is decoded full size.
    val ratio = Math.min(info.size.width / size.width, info.size.height / size.height)
    if (ratio > 1) {
      decoder.setTargetSampleSize(ratio)
    }
  }

  private fun openWithOrientation(
      resolver: ContentResolver,
      lastOriginalUri: Uri,
      exifOpts: Bundle,
      ref: Ref.IntRef
  ): AssetFileDescriptor {
    // A null descriptor fails at the !! assertion. The orientation the provider puts in the extras
    // becomes the rotation, and missing extras or a missing key give 0.
    val fileDescriptor = resolver.openTypedAssetFile(lastOriginalUri, "image/*", exifOpts, null)!!
    ref.element = fileDescriptor.extras?.getInt("android.provider.extra.ORIENTATION", 0) ?: 0
    return fileDescriptor
  }

  fun decodeWithOrientation(
      resolver: ContentResolver,
      lastOriginalUri: Uri,
      size: Size
  ): Bitmap {
    val exifOpts = Bundle()
    // The source lambda runs inside decodeBitmap, so rotation is filled only once decoding opens
    // the file and must be read after that call.
    val rotation = Ref.IntRef()
    val bitmap = ImageDecoder.decodeBitmap(
        ImageDecoder.createSource(
            {
              openWithOrientation(
                  resolver = resolver,
                  lastOriginalUri = lastOriginalUri,
                  exifOpts = exifOpts,
                  ref = rotation
              )
            }
        )
    ) { decoder, info, source -> configureDecoder(size, decoder, info, source) }

    if (rotation.element != 0) {
      return rotateBitmap(bitmap, rotation.element)
    }
    return bitmap
  }

  /**
   * Maps EXIF orientation codes to degrees. Only rotation is applied, so the mirroring in codes 2,
   * 4, 5 and 7 is ignored.
   */
  fun getExifRotation(filePath: String): Int {
    val exifReader = ExifReader(filePath)
    return when (exifReader.readOrientation()) {
      3, 4 -> 180
      5, 6 -> 90
      7, 8 -> 270
      else -> 0
    }
  }

  fun decodeBytes(bytes: ByteArray): Bitmap? {
    val opts = BitmapFactory.Options()
    opts.inSampleSize = 1
    return BitmapFactory.decodeByteArray(
        bytes, 0, bytes.size,
        opts
    )
  }

  private fun loadImageThumbnail(
      resolver: ContentResolver,
      uri: Uri,
      size: Size
  ): Bitmap? {
    // The first pass only reads outWidth and outHeight, and the second decodes with the derived
    // sample size. The result is null when the provider gives no descriptor or decoding fails.
    val bitmap = resolver.openTypedAssetFileDescriptor(uri, "image/*", null, null)?.use {
      val option = BitmapFactory.Options()
      option.inJustDecodeBounds = true
      BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, option)
      val ratio = Math.min(option.outWidth / size.width, option.outHeight / size.height)
      val optionDecodeSize = BitmapFactory.Options()
      if (ratio > 1) {
        optionDecodeSize.inSampleSize = ratio
      }

      val output = BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, optionDecodeSize)
          ?: return@use null

      val exifReader = ExifReader(it.createInputStream())
      val rotation = when (exifReader.readOrientation()) {
        3, 4 -> 180
        6, 7 -> 90
        5, 8 -> 270
        else -> 0
      }
      if (rotation != 0) {
        return@use ImageDecoding.rotateBitmap(output, rotation)
      } else {
        return@use output
      }
    }
    return bitmap
  }

  /**
   * Before API 29 this asks for a MINI_KIND thumbnail by path. From 29 it requests one bounded by
   * the 96x96 mini size and turns an IOException into null.
   */
  fun loadVideoThumbnail(path: String): Bitmap? {
    val size = sizeFor(ImageSize.MINI)
    var thumbNail: Bitmap?
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      thumbNail = ThumbnailUtils.createVideoThumbnail(
          path,
          MediaStore.Images.Thumbnails.MINI_KIND
      )
      if (thumbNail == null) {
        logger.logError(
            NullPointerException("createVideoThumbnail returned null for path: $path")
        )
      }
    } else {
      thumbNail = try {
        ThumbnailUtils.createVideoThumbnail(File(path), size, null)
      } catch (e: IOException) {
        logger.logError(e)
        null
      }
    }

    // The fallback grabs the frame at time 0. Any RuntimeException is logged and null is returned;
    // this includes the NullPointerException from !! when there is no frame.
    if (thumbNail == null) {
      var frame: Bitmap? = null
      try {
        frame = MediaMetadataRetriever().apply {
          setDataSource(path)
        }.getFrameAtTime(0)!!

        frame = ImageDecoding.scaleToFit(frame, size.width, size.height)
        thumbNail = frame
      } catch (e: RuntimeException) {
        logger.logError(e)
      }
    }

    return thumbNail
  }

  /**
   * CENTER keeps the aspect ratio: a 1920x1080 frame for 96x96 scales by 0.05 to 96x54.
   * createBitmap sizes the output to the mapped bounds, so no padding is added.
   */
  private fun scaleToFit(
      bitmap: Bitmap,
      width: Int,
      height: Int
  ): Bitmap {
    val scaleMatrix = Matrix()
    val src = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    val dst = RectF(0f, 0f, width.toFloat(), height.toFloat())
    scaleMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
    return Bitmap.createBitmap(
        bitmap, 0, 0, bitmap.width, bitmap.height, scaleMatrix, false
    )
  }

  // Rotates around the bitmap's centre (integer halves of width and height).
  private fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    val matrix = Matrix()
    matrix.setRotate(degrees.toFloat(), (width / 2).toFloat(), (height / 2).toFloat())
    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
  }

  private fun sizeFor(size: ImageSize): Size =
    when (size) {
      ImageSize.MINI -> ThumbnailSizes.mini
      ImageSize.MEDIUM -> ThumbnailSizes.medium
      ImageSize.LARGE -> ThumbnailSizes.large
    }

  /**
   * Only the header is read. A missing or undecodable file leaves the sizes at -1, which throws
   * ExtractionException. A 4000x3000 file with orientation 6 reports 3000x4000.
   */
  fun readImageSize(imageFilePath: String): Size2 {
    val opts = BitmapFactory.Options()
    opts.inJustDecodeBounds = true
    BitmapFactory.decodeFile(imageFilePath, opts)
    val width = opts.outWidth
    val height = opts.outHeight
    if (width <= 0 || height <= 0) {
      throw ExtractionException("width ('$width') and height ('$height') must be > 0")
    }
    val rotation = getExifRotation(imageFilePath)

    return if (rotation == 90 || rotation == 270) {
      Size2(height, width)
    } else {
      Size2(width, height)
    }
  }
}
