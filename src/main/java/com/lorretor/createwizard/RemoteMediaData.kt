/*
 * Describes a remote image or video by its typed reference, an optional URL and an optional pixel
 * size, and makes each variant Parcelable by hand. Both variants write the same layout: the
 * reference, the URL, then width and height, each as a presence flag followed by the value only
 * when it is present. Each nested creator reads the fields back in exactly that order, so any
 * change to writeToParcel must be mirrored in createFromParcel.
 */
package com.lorretor.createwizard

import android.os.Parcel
import android.os.Parcelable
import com.lorretor.media.model.RemoteMediaRef
import com.lorretor.video.model.RemoteVideoRef

sealed class RemoteMediaData(
  open val url: String?,
  open val width: Int?,
  open val height: Int?
) : Parcelable {
  data class RemoteImageData(
    val ref: RemoteMediaRef,
    override val url: String?,
    override val width: Int?,
    override val height: Int?
  ) : RemoteMediaData(url, width, height) {
    companion object {
      @JvmField
      @Suppress("unused") // Looked up by the Android Parcel framework.
      val CREATOR: Parcelable.Creator<RemoteImageData> = RemoteImageDataCreator()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeParcelable(ref, flags)
      parcel.writeString(url)
      val width = this.width
      // Writes flag 1 and then the value, or only 0; for example, a width of 640 and no height
      // writes 1, 640, 0.
      if (width != null) {
        parcel.writeInt(1)
        parcel.writeInt(width)
      } else {
        parcel.writeInt(0)
      }
      val height = this.height
      if (height != null) {
        parcel.writeInt(1)
        parcel.writeInt(height)
      } else {
        parcel.writeInt(0)
      }
    }

    class RemoteImageDataCreator : Parcelable.Creator<RemoteImageData> {
      /**
       * Throws IllegalArgumentException with the message "ref." if the reference reads back null.
       * Each size reads its flag first and consumes a second int only when the flag is non-zero.
       */
      override fun createFromParcel(parcel: Parcel): RemoteImageData = RemoteImageData(
          requireNotNull(
              parcel.readParcelable<RemoteMediaRef>(RemoteImageData::class.java.classLoader)
          ) {
            "ref."
          },
          parcel.readString(),
          if (parcel.readInt() != 0) parcel.readInt() else null,
          if (parcel.readInt() != 0) parcel.readInt() else null
      )

      override fun newArray(size: Int): Array<RemoteImageData?> = arrayOfNulls(size)
    }
  }

  data class RemoteVideoData(
    val ref: RemoteVideoRef,
    override val url: String?,
    override val width: Int?,
    override val height: Int?
  ) : RemoteMediaData(url, width, height) {
    companion object {
      @JvmField
      @Suppress("unused") // Looked up by the Android Parcel framework.
      val CREATOR: Parcelable.Creator<RemoteVideoData> = RemoteVideoDataCreator()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeParcelable(ref, flags)
      parcel.writeString(url)
      val width = this.width
      if (width != null) {
        parcel.writeInt(1)
        parcel.writeInt(width)
      } else {
        parcel.writeInt(0)
      }
      val height = this.height
      if (height != null) {
        parcel.writeInt(1)
        parcel.writeInt(height)
      } else {
        parcel.writeInt(0)
      }
    }

    class RemoteVideoDataCreator : Parcelable.Creator<RemoteVideoData> {
      /**
       * Mirrors the image creator but loads a RemoteVideoRef with this class's loader.
       */
      override fun createFromParcel(parcel: Parcel): RemoteVideoData = RemoteVideoData(
          requireNotNull(
              parcel.readParcelable<RemoteVideoRef>(RemoteVideoData::class.java.classLoader)
          ) {
            "ref."
          },
          parcel.readString(),
          if (parcel.readInt() != 0) parcel.readInt() else null,
          if (parcel.readInt() != 0) parcel.readInt() else null
      )

      override fun newArray(size: Int): Array<RemoteVideoData?> = arrayOfNulls(size)
    }
  }
}
