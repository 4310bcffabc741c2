/*
 * Wraps a single string identifier as a Parcelable that also satisfies Identifiable, and id()
 * returns that same value. Its parcel form is just that one string.
 */
package com.lorretor.media.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import session.Identifiable

@SuppressLint("ParcelCreator")
data class MediaImageKey(
  val id: String
) : Parcelable, Identifiable {

  override fun id(): String = id

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
  }

  companion object {
    @JvmField @Suppress("unused") // Parcelable contract.
    val CREATOR: Parcelable.Creator<MediaImageKey> = MediaImageKeyCreator()
  }

  private class MediaImageKeyCreator : Parcelable.Creator<MediaImageKey> {
    /**
     * The !! turns a null string in the parcel into a NullPointerException, because id cannot be
     * null.
     */
    override fun createFromParcel(parcel: Parcel) = MediaImageKey(
        parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<MediaImageKey>(size)
  }
}
