/*
 * Carries an id with an optional title, extensions, target spec, category and revision through
 * Android Parcels. writeToParcel and CREATOR must handle the fields in the same order, because a
 * Parcel is read back sequentially.
 */
package com.lorretor.crossplatform.editor.dto

import android.os.Parcel
import android.os.Parcelable

data class RemixV2Parameters(
  val id: String,
  val title: String? = null,
  val extensions: DocumentExtensions? = null,
  val to: DoctypeSpecProto? = null,
  val categoryId: String? = null,
  val revision: Int? = null,
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(title)
    // A 0/1 flag comes before extensions so the reader knows whether a DocumentExtensions body
    // follows. For null only the 0 is written, which keeps the later fields aligned.
    out.writeInt(if (extensions == null) 0 else 1)
    if (extensions != null) {
      extensions.writeToParcel(out, flags)
    }
    out.writeParcelable(to, flags)
    out.writeString(categoryId)
    // Uses the same flag scheme because writeInt has no null: a revision of 3 writes 1 then 3,
    // while null writes only 0.
    out.writeInt(if (revision == null) 0 else 1)
    if (revision != null) {
      out.writeInt(revision)
    }
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR = object : Parcelable.Creator<RemixV2Parameters> {
      override fun createFromParcel(parcel: Parcel): RemixV2Parameters {
        // readString()!! throws if id was written as null. Each later read relies on the write
        // order above.
        return RemixV2Parameters(
          id = parcel.readString()!!,
          title = parcel.readString(),
          extensions = if (parcel.readInt() == 0) null else DocumentExtensions.CREATOR.createFromParcel(parcel),
          to = parcel.readParcelable(RemixV2Parameters::class.java.classLoader),
          categoryId = parcel.readString(),
          revision = if (parcel.readInt() == 0) null else parcel.readInt(),
        )
      }

      override fun newArray(size: Int): Array<RemixV2Parameters?> {
        return arrayOfNulls(size)
      }
    }
  }
}
