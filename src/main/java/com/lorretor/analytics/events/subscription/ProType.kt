/*
 * Wraps a single type string as a Parcelable that is written and read back as one string.
 */
package com.lorretor.analytics.events.subscription

import android.os.Parcel
import android.os.Parcelable

data class ProType(
    val type: String
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(type)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ProType> {
      // The !! makes a null string read from the parcel throw NullPointerException.
      override fun createFromParcel(parcel: Parcel) = ProType(parcel.readString()!!)
      override fun newArray(size: Int) = arrayOfNulls<ProType>(size)
    }
  }
}
