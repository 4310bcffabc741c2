/*
 * Carries a title and a list of thematic search types across an Android Parcel. Reading mirrors
 * writing: the title, then a count, then each entry through its own CREATOR, so both sequences
 * must stay in the same order.
 */
package com.lorretor.app.editor.element.model

import android.os.Parcel
import android.os.Parcelable

data class ElementThematicSearch(val title: String, val searchTypes: List<ElementThematicSearchType>) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(title)
    // list is written as its size followed by each element
    writeInt(searchTypes.size)
    // Entries are written bare, with no class name before them, so the reader must call
    // ElementThematicSearchType.CREATOR directly.
    searchTypes.forEach { it.writeToParcel(parcel, 0) }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ElementThematicSearch> = ElementThematicSearchCreator()
  }

  class ElementThematicSearchCreator : Parcelable.Creator<ElementThematicSearch> {
    override fun createFromParcel(parcel: Parcel): ElementThematicSearch = with(parcel) {
      val title = readString()!!
      val searchTypes = mutableListOf<ElementThematicSearchType>().apply {
        // A count of zero yields an empty list.
        repeat((readInt()), { add(ElementThematicSearchType.CREATOR.createFromParcel(this@with)) })
      }

      ElementThematicSearch(title, searchTypes)
    }

    override fun newArray(size: Int) = arrayOfNulls<ElementThematicSearch>(size)
  }
}
