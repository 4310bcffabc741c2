/*
 * Parcelable video reference identified only by its remote id, which also becomes its refId.
 */
package com.lorretor.video.model

import android.os.Parcel
import android.os.Parcelable

data class RemoteVideoRef(
  val remoteId: String
) : VideoRef(refId = remoteId) {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<RemoteVideoRef> {

      // Reads the single string written by writeToParcel; a null read throws NullPointerException
      // through !!.
      override fun createFromParcel(parcel: Parcel) = RemoteVideoRef(parcel.readString()!!)

      override fun newArray(size: Int): Array<RemoteVideoRef?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(remoteId)
  }
}
