/*
 * Carries a phone number, entered code, state and token in intents or bundles as a Parcelable that
 * is written and read by hand.
 */
package com.lorretor.app.editor.login.phone

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class VerifyCodeData(
  val phoneNumber: String,
  val code: String,
  val state: String,
  val token: String
) : Parcelable {
  /**
   * The write order is phoneNumber, code, state, token; createFromParcel reads by position, so any
   * reordering must change both.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(phoneNumber)
      writeString(code)
      writeString(state)
      writeString(token)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VerifyCodeData> =
        object : Parcelable.Creator<VerifyCodeData> {
          // Every field is non-null, so a null string in the parcel makes !! throw.
          override fun createFromParcel(parcel: Parcel): VerifyCodeData = VerifyCodeData(
              parcel.readString()!!,
              parcel.readString()!!,
              parcel.readString()!!,
              parcel.readString()!!)

          override fun newArray(size: Int): Array<VerifyCodeData?> = arrayOfNulls(size)
        }
  }
}
