/*
 * A parcelable pair of a doctype string and its dimensions, passed between screens as an intent
 * extra.
 */
package com.lorretor.quickflow.feature

import android.os.Parcel
import android.os.Parcelable
import com.lorretor.doctype.UnitDimensions

data class SkipToEditor(
    val doctype: String,
    val dimensions: UnitDimensions
    ) : Parcelable {
  /**
   * Reads fields in the same order writeToParcel writes them; a null value throws.
   */
  private constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readParcelable(SkipToEditor::class.java.classLoader)!!
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(doctype)
    parcel.writeParcelable(dimensions, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android looks up this static CREATOR field by name, so it must remain a JvmField.
   */
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<SkipToEditor> {
      override fun createFromParcel(parcel: Parcel): SkipToEditor {
        return SkipToEditor(parcel)
      }

      override fun newArray(size: Int): Array<SkipToEditor?> {
        return arrayOfNulls(size)
      }
    }
  }
}
