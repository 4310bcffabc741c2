/*
 * Identifies a document by a local id, an optional remote id, a version, a schema and an optional
 * extension, so it can be passed between Android components as a Parcelable. writeToParcel writes
 * the fields and CREATOR.createFromParcel reads them back.
 */
package com.lorretor.document.android1.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.document.dto.DocumentBaseProto.Schema

@SuppressLint("ParcelCreator")
data class DocumentRef(
    val localId: String,
    val remoteId: String?,
    val version: Int,
    val schema: Schema,
    val extension: String?
) : Parcelable {

  init {
    // Builds a DocKey from the local id; the instance itself is not kept.
    DocKey(localId)
  }

  override fun describeContents() = 0
  /**
   * Fields are written in constructor order, and createFromParcel reads them in that same order,
   * so a field that is added or moved must change both. The schema is written as its enum constant
   * name.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    writeString(localId)
    writeString(remoteId)
    writeInt(version)
    writeString(schema.name)
    writeString(extension)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<DocumentRef> {
      override fun createFromParcel(parcel: Parcel) = with(parcel) {
        // The !! makes a null localId or schema name throw an NPE.
        DocumentRef(
            readString()!!,
            readString(),
            readInt(),
            Schema.valueOf(readString()!!),
            readString()
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<DocumentRef>(size)
    }
  }

}
