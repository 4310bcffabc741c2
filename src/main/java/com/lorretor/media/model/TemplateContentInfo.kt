/*
 * Pairs a content url with its schema string and parcels them as two strings in a row, url first;
 * TemplatePageInfo writes these inline after a count.
 */
package com.lorretor.media.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TemplateContentInfo(
  val url: String,
  val schema: String
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(url)
    out.writeString(schema)
  }

  companion object {
    @JvmField @Suppress("unused") // Parcelable contract.
    val CREATOR: Parcelable.Creator<TemplateContentInfo> = TemplateContentInfoCreator()
  }

  private class TemplateContentInfoCreator : Parcelable.Creator<TemplateContentInfo> {
    /**
     * Both reads use !!, so a parcel holding null in either slot throws NullPointerException
     * instead of building the object.
     */
    override fun createFromParcel(parcel: Parcel) = TemplateContentInfo(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<TemplateContentInfo>(size)
  }
}
