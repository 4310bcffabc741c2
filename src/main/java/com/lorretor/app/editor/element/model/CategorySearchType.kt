/*
 * Defines the parcelable variants of a category search; Category stores a domain name, an optional
 * category, a query and a limit.
 */
package com.lorretor.app.editor.element.model

import android.os.Parcel
import android.os.Parcelable

sealed class CategorySearchType : Parcelable {

  data class Category(
    val domainName: String,
    val category: String?,
    val query: String,
    val limit: Int
  ) : CategorySearchType() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
      writeString(domainName)
      writeString(category)
      writeString(query)
      writeInt(limit)
    }

    companion object {
      @JvmField val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
    }

    class CategoryCreator : Parcelable.Creator<Category> {
      override fun createFromParcel(parcel: Parcel) = with(parcel) {
        // Fields are read in write order; only category may be null, while a null domainName or
        // query throws through !!.
        Category(readString()!!, readString(), readString()!!, readInt())
      }

      override fun newArray(size: Int) = arrayOfNulls<Category>(size)
    }
  }
}
