/*
 * Parcelable video reference holding a required local id and an optional remote id; writeToParcel
 * and CREATOR must keep the same field order.
 */
package com.lorretor.video.model

import android.os.Parcel
import android.os.Parcelable

/**
 * refId prefers remoteId over localId, so ("a", null) gives "a" and ("a", "b") gives "b".
 */
data class LocalVideoRef(
  val localId: String,
  val remoteId: String?
) : VideoRef(refId = remoteId ?: localId) {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<LocalVideoRef> {

      // Reads in the order written below; a null localId read throws through !!.
      override fun createFromParcel(parcel: Parcel) = LocalVideoRef(
          localId = parcel.readString()!!,
          remoteId = parcel.readString()
      )

      override fun newArray(size: Int): Array<LocalVideoRef?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(localId)
    dest.writeString(remoteId)
  }
}
