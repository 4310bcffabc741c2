/*
 * Pairs a template id with a version and carries the pair through Android Parcels, using matching
 * write and read methods.
 */
package com.lorretor.document.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TemplateRef(
    val id: String,
    val version: Int
) : Parcelable {

  override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    writeString(id)
    writeInt(version)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TemplateRef> {
      // The id is read before the version because writeToParcel writes them in that order. A null
      // id string throws an NPE at the !!.
      override fun createFromParcel(parcel: Parcel) = with(parcel) {
        TemplateRef(
          readString()!!,
          readInt()
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<TemplateRef>(size)
    }
  }
}
