/*
 * Wraps an optional SearchType, empty through the no-argument constructor, and sends it through a
 * Parcel as one nested Parcelable.
 */
package com.lorretor.app.editor.element.model

import android.os.Parcel
import android.os.Parcelable

data class Search(
  var type: SearchType?
) : Parcelable {
  constructor() : this(null)
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(type, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Search> = SearchCreator()
  }

  class SearchCreator : Parcelable.Creator<Search> {
    override fun createFromParcel(parcel: Parcel): Search {
      // The class loader of Search lets the nested type be resolved; a null written value reads
      // back as null.
      return Search(parcel.readParcelable(Search::class.java.classLoader))
    }

    override fun newArray(size: Int): Array<Search?> {
      return arrayOfNulls(size)
    }
  }
}
