/*
 * Describes a media item on the device and flattens it into an Android Parcel. writeToParcel and
 * LocalMediaFileCreator must handle the same fields in the same order: the MediaRef fields inline,
 * then the Uri, two strings, width, height, and finally the type's enum name.
 */
package com.lorretor.media.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import format.MediaFormat
import java.util.Objects
import media.MediaType

data class LocalMediaFile(
  val mediaRef: MediaRef,
  val uri: Uri,
  val originalPath: String,
  val modifiedDate: String,
  val width: Int,
  val height: Int,
  val type: MediaType
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Written inline rather than with writeParcelable, so no class name comes before it and the
    // reader must call MediaRef.CREATOR directly.
    mediaRef.writeToParcel(out, flags)
    out.writeParcelable(uri, flags)
    out.writeString(originalPath)
    out.writeString(modifiedDate)
    out.writeInt(width)
    out.writeInt(height)
    // Stored by constant name, so on reading, MediaType.valueOf throws IllegalArgumentException if
    // the name matches no constant.
    out.writeString(type.name)
  }

  companion object {
    @JvmField @Suppress("unused") // Parcelable contract.
    val CREATOR: Parcelable.Creator<LocalMediaFile> = LocalMediaFileCreator()

    init {
      Objects.requireNonNull(MediaFormat.Registry)
    }

    private val perThreadValue = ThreadLocal<Any>()

    private val imageExtensions: List<String> = listOf("jpg","png","jpeg")
  }

  private class LocalMediaFileCreator : Parcelable.Creator<LocalMediaFile> {
    override fun createFromParcel(parcel: Parcel) = LocalMediaFile(
        MediaRef.CREATOR.createFromParcel(parcel),
        parcel.readParcelable<Uri>(LocalMediaFile::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()!!,
        parcel.readInt()!!,
        MediaType.valueOf(parcel.readString()!!)
    )

    override fun newArray(size: Int) = arrayOfNulls<LocalMediaFile>(size)
  }
}
