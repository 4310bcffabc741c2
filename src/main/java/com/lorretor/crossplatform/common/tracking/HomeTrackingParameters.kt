/*
 * Holds campaign tracking values as a Parcelable, so they can be written to and rebuilt from an
 * Android Parcel.
 */
package com.lorretor.crossplatform.common.tracking

import android.os.Parcel
import android.os.Parcelable

data class HomeTrackingParameters(
    val utmCampaign: String,
    val utmMedium: String,
    val utmSource: String,
    val utmContent: String?
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(utmCampaign)
    dest.writeString(utmMedium)
    dest.writeString(utmSource)
    dest.writeString(utmContent)
  }

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<HomeTrackingParameters> {
      // Reads the strings in the same order writeToParcel wrote them. Only utmContent may be null;
      // a null in any of the first three throws a NullPointerException.
      override fun createFromParcel(parcel: Parcel) = HomeTrackingParameters(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()
      )

      override fun newArray(size: Int): Array<HomeTrackingParameters?> = arrayOfNulls(size)
    }
  }

}
