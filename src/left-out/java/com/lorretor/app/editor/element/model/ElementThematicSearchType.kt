/*
 * Pairs one thematic type with a SearchType for Parcel transport, writing the type as its name
 * string and the SearchType as a nested Parcelable.
 */
package com.lorretor.app.editor.element.model

import android.os.Parcel
import android.os.Parcelable
import generated.app.client.api.model.ElementThematicType

data class ElementThematicSearchType(val type: ElementThematicType, val searchType: SearchType) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(type.name)
    writeParcelable(searchType, flags)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ElementThematicSearchType> = ElementThematicSearchTypeCreator()
  }

  class ElementThematicSearchTypeCreator : Parcelable.Creator<ElementThematicSearchType> {
    override fun createFromParcel(parcel: Parcel): ElementThematicSearchType = with(parcel) {
      // The name is turned back through valueOf and both reads use !!, so the read order must
      // match writeToParcel and a null value throws.
      ElementThematicSearchType(ElementThematicType.valueOf(readString()!!),
          readParcelable<SearchType>(ElementThematicSearchType::class.java.classLoader)!!)
    }

    override fun newArray(size: Int) = arrayOfNulls<ElementThematicSearchType>(size)
  }
}
