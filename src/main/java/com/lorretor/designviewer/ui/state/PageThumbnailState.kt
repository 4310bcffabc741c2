/*
 * Holds a page thumbnail state (URL, optional bitmap, outdated flag) as a Parcelable with
 * hand-written parceling. writeToParcel writes the URL, then a presence int followed by the bitmap
 * if there is one, then the flag. CREATOR reads the fields back in that same order.
 */
package com.lorretor.designviewer.ui.state

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PageThumbnailState(
  val url: String?,
  val bitmap: Bitmap?,
  val outdated: Boolean
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(url)
    // The int marks whether a bitmap follows: a null bitmap writes 0 and nothing else, so the next
    // int read is the outdated flag.
    if (bitmap != null) {
      parcel.writeInt(1)
      bitmap.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeInt(if (outdated) 1 else 0)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<PageThumbnailState> = object : Parcelable.Creator<PageThumbnailState> {
      override fun createFromParcel(parcel: Parcel): PageThumbnailState {
        // The arguments are evaluated in order, which matches the write order, so any change to
        // writeToParcel must be made here too.
        return PageThumbnailState(
          url = parcel.readString(),
          bitmap = if (parcel.readInt() != 0) Bitmap.CREATOR.createFromParcel(parcel) else null,
          outdated = parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<PageThumbnailState?> = arrayOfNulls(size)
    }
  }
}
