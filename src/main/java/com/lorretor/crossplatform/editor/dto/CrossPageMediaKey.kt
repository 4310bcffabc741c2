/*
 * Wraps a media key string so it can pass through an Android Parcel; the nested Creator rebuilds
 * it by reading back the single string that writeToParcel wrote.
 */
package com.lorretor.crossplatform.editor.dto

import android.os.Parcel
import android.os.Parcelable

class CrossPageMediaKey(val value: String) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(value)
  }

  class Creator : Parcelable.Creator<CrossPageMediaKey> {

    override fun createFromParcel(parcel: Parcel): CrossPageMediaKey {
      // The non-null assertion throws if a null string was written.
      return CrossPageMediaKey(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<CrossPageMediaKey?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CrossPageMediaKey> = Creator()
  }
}
