/*
 * Refers to a document by its remote id, version, schema and optional extension, and carries it
 * through Android Parcels. writeToParcel and CREATOR.createFromParcel must agree on field order
 * and types.
 */
package com.lorretor.document.android1.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.document.dto.DocumentBaseProto.Schema

@SuppressLint("ParcelCreator")
data class RemoteDocumentRef(
    val remoteId: String,
    val version: Int,
    val schema: Schema,
    val extension: String?
) : Parcelable {

  override fun describeContents() = 0
  /**
   * The write order here must match the read order in createFromParcel. The schema is passed by
   * name, and Schema.valueOf throws IllegalArgumentException if no constant has that name.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    writeString(remoteId)
    writeInt(version)
    writeString(schema.name)
    writeString(extension)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<RemoteDocumentRef> {
      override fun createFromParcel(parcel: Parcel) = with(parcel) {
        RemoteDocumentRef(
          readString()!!,
          readInt(),
          Schema.valueOf(readString()!!),
          readString()
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<RemoteDocumentRef>(size)
    }
  }
}
