/*
 * Holds an optional CategorySearchType, mutable and null by default through the no-argument
 * constructor, and passes it through a Parcel as one nested Parcelable.
 */
package com.lorretor.app.editor.element.model

import android.os.Parcel
import android.os.Parcelable

data class CategorySearch(var type: CategorySearchType?) : Parcelable {
  constructor() : this(null)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(type, flags)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<CategorySearch> = CategorySearchCreator()
  }

  class CategorySearchCreator : Parcelable.Creator<CategorySearch> {
    override fun createFromParcel(parcel: Parcel) = CategorySearch(
        parcel.readParcelable<CategorySearchType>(CategorySearch::class.java.classLoader))

    override fun newArray(size: Int) = arrayOfNulls<CategorySearch>(size)
  }
}
