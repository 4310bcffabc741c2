/*
 * Identifies a remote media item by id and version and parcels them as a string followed by an
 * int; the creator must read them back in that same order.
 */
package com.lorretor.media.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RemoteMediaRef(
  val remoteId: String,
  val version: Int
) : Parcelable {

  init {
    MediaImageKey("${remoteId}_${version}")
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(remoteId)
    out.writeInt(version)
  }

  companion object {
    @JvmField @Suppress("unused") // Parcelable contract.
    val CREATOR: Parcelable.Creator<RemoteMediaRef> = RemoteMediaRefCreator()
  }

  private class RemoteMediaRefCreator : Parcelable.Creator<RemoteMediaRef> {
    /**
     * Unlike in MediaRef, the remote id is required here, so a null string from the parcel fails
     * at !!.
     */
    override fun createFromParcel(parcel: Parcel) = RemoteMediaRef(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun newArray(size: Int) = arrayOfNulls<RemoteMediaRef>(size)
  }
}
