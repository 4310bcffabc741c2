/*
 * A Parcelable media key tagged as IMAGE or VIDEO, holding an optional value and an optional local
 * media uri.
 */
package com.lorretor.crossplatform.editor.dto

import android.os.Parcel
import android.os.Parcelable

class TypedCrossPageMediaKey(
    val type: KeyType,
    val value: String? = null, val localMediaUri: String? = null
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The type is written as its enum name, and createFromParcel turns it back with valueOf, which
    // throws for a name it does not know.
    dest.writeString(type.name)
    dest.writeString(value)
    dest.writeString(localMediaUri)
  }

  enum class KeyType {
    IMAGE, VIDEO
  }

  class Creator : Parcelable.Creator<TypedCrossPageMediaKey> {

    override fun createFromParcel(parcel: Parcel): TypedCrossPageMediaKey {
      // Reads type, value, then localMediaUri, matching the write order.
      return TypedCrossPageMediaKey(KeyType.valueOf(parcel.readString()!!), parcel.readString(),
          parcel.readString())
    }

    override fun newArray(size: Int): Array<TypedCrossPageMediaKey?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TypedCrossPageMediaKey> = Creator()
  }
}
