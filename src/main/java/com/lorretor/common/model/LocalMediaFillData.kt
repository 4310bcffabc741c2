/*
 * Describes a local image or video as a sealed Parcelable type. Each subclass writes its fields to
 * a Parcel, and its own CREATOR reads them back in the same order to rebuild an equal instance.
 */
package com.lorretor.common.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

sealed class LocalMediaFillData : Parcelable {

  @SuppressLint("ParcelCreator")
  data class Image(val localMediaId: String, val originalPath: String) : LocalMediaFillData() {
    override fun describeContents() = 0

    /**
     * createFromParcel reads localMediaId first and originalPath second, so these writes must keep
     * this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(localMediaId)
      out.writeString(originalPath)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Image> {
        // Each !! throws NullPointerException if the parcel holds a null string.
        override fun createFromParcel(parcel: Parcel) =
            Image(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Image>(size)
      }
    }
  }

  @SuppressLint("ParcelCreator")
  data class Video(
      val id: String,
      val width: Int,
      val height: Int,
      val originalPath: String
  ) : LocalMediaFillData() {
    override fun describeContents() = 0

    /**
     * Written as id, width, height, originalPath; createFromParcel reads this exact order, so
     * reordering either side misassigns fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(id)
      out.writeInt(width)
      out.writeInt(height)
      out.writeString(originalPath)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel) = Video(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Video>(size)
      }
    }
  }
}
