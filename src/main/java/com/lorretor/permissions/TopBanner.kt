/*
 * Holds a banner's title and message resource ids as a Parcelable. writeToParcel writes the title
 * and then the message, and the creator's two readInt calls, evaluated left to right, restore them
 * in that order.
 */
package com.lorretor.permissions

import android.os.Parcel
import android.os.Parcelable

data class TopBanner(
    val title: Int,
    val message: Int,
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
    writeInt(title)
    writeInt(message)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TopBanner> = TopBannerCreator()
  }

  class TopBannerCreator : Parcelable.Creator<TopBanner> {
    override fun newArray(size: Int): Array<TopBanner?> = arrayOfNulls(size)
    override fun createFromParcel(parcel: Parcel): TopBanner = parcel.run {
      TopBanner(
          readInt(),
          readInt())
    }
  }
}
