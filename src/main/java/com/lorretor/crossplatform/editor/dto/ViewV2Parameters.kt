/*
 * Moves a required id and optional DocumentExtensions through Android Parcels, writing and reading
 * the fields in the same order.
 */
package com.lorretor.crossplatform.editor.dto

import android.os.Parcel
import android.os.Parcelable

data class ViewV2Parameters(
  val id: String,
  val extensions: DocumentExtensions? = null,
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    // Flag 1 means an extensions body follows. Flag 0 means nothing follows, and CREATOR then
    // yields null.
    out.writeInt(if (extensions == null) 0 else 1)
    if (extensions != null) {
      extensions.writeToParcel(out, flags)
    }
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR = object : Parcelable.Creator<ViewV2Parameters> {
      override fun createFromParcel(parcel: Parcel): ViewV2Parameters {
        // The !! throws when the parcel holds a null id string.
        return ViewV2Parameters(
          id = parcel.readString()!!,
          extensions = if (parcel.readInt() == 0) null else DocumentExtensions.CREATOR.createFromParcel(parcel),
        )
      }

      override fun newArray(size: Int): Array<ViewV2Parameters?> {
        return arrayOfNulls(size)
      }
    }
  }
}
