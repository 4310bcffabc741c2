/*
 * Bundles a RemoteMediaData with two required strings and parcels them in the order data, source,
 * elementType.
 */
package com.lorretor.createwizard

import android.os.Parcel
import android.os.Parcelable

data class RemoteMediaDataWrapper(val data: RemoteMediaData, val source: String, val elementType: String) :
    Parcelable {
  companion object {
    @JvmField
    @Suppress("unused") // Looked up by the Android Parcel framework.
    val CREATOR: Parcelable.Creator<RemoteMediaDataWrapper> = RemoteMediaDataWrapperCreator()
  }

  override fun describeContents(): Int = 0
  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // Writes the concrete subclass name along with its fields, so reading can pick the image or
    // video creator.
    parcel.writeParcelable(data, flags)
    parcel.writeString(source)
    parcel.writeString(elementType)
  }

  class RemoteMediaDataWrapperCreator : Parcelable.Creator<RemoteMediaDataWrapper> {
    /**
     * Reads the values in write order and throws IllegalArgumentException if any value comes back
     * null.
     */
    override fun createFromParcel(parcel: Parcel): RemoteMediaDataWrapper = RemoteMediaDataWrapper(
        requireNotNull(
            parcel.readParcelable<RemoteMediaData>(RemoteMediaDataWrapper::class.java.classLoader)
        ) {
          "data."
        },
        requireNotNull(parcel.readString()) { "source." },
        requireNotNull(parcel.readString()) { "elementType." }
    )

    override fun newArray(size: Int): Array<RemoteMediaDataWrapper?> = arrayOfNulls(size)
  }
}
