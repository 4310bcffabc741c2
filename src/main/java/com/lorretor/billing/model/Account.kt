/*
 * Holds an account's credit count and writes it to a Parcel by hand. Its single Int is written and
 * read back in the same position, so both sides must change together.
 */
package com.lorretor.billing.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Account(
    val credits: Int
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(credits)
  }

  /**
   * Named CREATOR so that Android's Parcelable lookup finds it as the static creator field.
   */
  companion object CREATOR : Parcelable.Creator<Account> {
    override fun createFromParcel(parcel: Parcel) = Account(parcel.readInt())

    override fun newArray(size: Int) = arrayOfNulls<Account>(size)
  }
}
