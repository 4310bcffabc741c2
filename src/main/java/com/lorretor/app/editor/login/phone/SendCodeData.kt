/*
 * Carries a phone number with its state and token between screens as a Parcelable that is written
 * and read by hand.
 */
package com.lorretor.app.editor.login.phone

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class SendCodeData(
  val phoneNumber: String,
  val state: String,
  val token: String
) : Parcelable {
  /**
   * Fields are written in declaration order, and createFromParcel must read them back in that same
   * order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(phoneNumber)
      writeString(state)
      writeString(token)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SendCodeData> =
        object : Parcelable.Creator<SendCodeData> {
          // Each !! throws if a null string was written.
          override fun createFromParcel(parcel: Parcel): SendCodeData = SendCodeData(
              parcel.readString()!!,
              parcel.readString()!!,
              parcel.readString()!!)

          override fun newArray(size: Int): Array<SendCodeData?> = arrayOfNulls(size)
        }
  }
}
