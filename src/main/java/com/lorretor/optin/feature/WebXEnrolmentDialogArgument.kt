/*
 * Carries the source string for the enrolment dialog through a Parcel, writing and reading that
 * one field in the same order.
 */
package com.lorretor.optin.feature

import android.os.Parcel
import android.os.Parcelable

data class WebXEnrolmentDialogArgument(val source: String) : Parcelable {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<WebXEnrolmentDialogArgument> {
      override fun createFromParcel(parcel: Parcel): WebXEnrolmentDialogArgument {
        // The !! throws if the parcel holds a null string; writeToParcel only writes the non-null
        // source.
        return WebXEnrolmentDialogArgument(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<WebXEnrolmentDialogArgument?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(source)
  }

  /**
   * Zero means the parcel holds no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }
}
