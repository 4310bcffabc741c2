/*
 * Carries an edit id and an optional extensions string across an Android Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: id first, then extensions.
 */
package com.lorretor.crossplatform.editor.dto

import android.os.Parcel
import android.os.Parcelable

data class EditV2Parameters(
    val id: String,
    val extensions: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(extensions)
  }

  class Creator : Parcelable.Creator<EditV2Parameters> {

    /**
     * The non-null assertion throws if id was read back as null; extensions may stay null.
     */
    override fun createFromParcel(parcel: Parcel): EditV2Parameters = EditV2Parameters(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun newArray(size: Int): Array<EditV2Parameters?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EditV2Parameters> = Creator()
  }
}
