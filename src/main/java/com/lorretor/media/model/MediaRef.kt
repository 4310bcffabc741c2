/*
 * Holds a local identifier, an optional remote identifier and a version, and writes them to a
 * Parcel as two strings and an int, in that order.
 */
package com.lorretor.media.model

import android.os.Parcel
import android.os.Parcelable

data class MediaRef(
  val localId: String,
  val remoteId: String?,
  val version: Int
) : Parcelable {

  init {
    MediaImageKey(localId)
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(localId)
    // writeString accepts null, and the creator reads remoteId without !!, so a missing remote
    // identifier comes back as null.
    out.writeString(remoteId)
    out.writeInt(version)
  }

  companion object {
    @JvmField @Suppress("unused") // Parcelable contract.
    val CREATOR: Parcelable.Creator<MediaRef> = MediaRefCreator()
  }

  private class MediaRefCreator : Parcelable.Creator<MediaRef> {
    override fun createFromParcel(parcel: Parcel) = MediaRef(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt()
    )

    override fun newArray(size: Int) = arrayOfNulls<MediaRef>(size)
  }
}
