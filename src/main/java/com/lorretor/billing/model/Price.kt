/*
 * Holds a price as display text, an amount in micros and a currency code, and parcels the three
 * fields in that order: string, long, string.
 */
package com.lorretor.billing.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Price(
    val displayPrice: String,
    val amountMicros: Long,
    val currencyCode: String
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(displayPrice)
    dest.writeLong(amountMicros)
    dest.writeString(currencyCode)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
      // Reads the fields back in write order; a null string in the parcel throws at the non-null
      // assertion.
      override fun createFromParcel(source: Parcel): Price = Price(
          source.readString()!!,
          source.readLong(),
          source.readString()!!
      )

      override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
    }
  }
}
