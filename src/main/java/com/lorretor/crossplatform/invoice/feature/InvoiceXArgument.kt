/*
 * Carries the path for the invoice screen across an intent as a Parcelable holding a single Uri.
 */
package com.lorretor.crossplatform.invoice.feature

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * @param path the path that is directly appended to the invoicex url
 */
data class InvoiceXArgument(
    val path: Uri
) : Parcelable {

  /**
   * Reads back the Uri written by writeToParcel; !! throws if the parcel held null.
   */
  internal constructor(parcel: Parcel) : this(parcel.readParcelable(InvoiceXArgument::class.java.classLoader)!!)

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(path, flags)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<InvoiceXArgument> {
    override fun createFromParcel(parcel: Parcel) = InvoiceXArgument(parcel)
    override fun newArray(size: Int): Array<InvoiceXArgument?> = arrayOfNulls(size)
  }
}
