/*
 * Pairs a rationale with a snackbar message resource so both can travel in a Parcel. The rationale
 * is written first and the int after it, and the creator reads them back in that same order, so
 * both sides must change together.
 */
package com.lorretor.permissions

import android.os.Parcel
import android.os.Parcelable

data class PermissionsDenialPrompts(
    val rationale: PermissionsRationale,
    val snackbarMessage: Int,
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
    rationale.writeToParcel(dest, flags)
    writeInt(snackbarMessage)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PermissionsDenialPrompts> = PermissionsDenialPromptsCreator()
  }

  class PermissionsDenialPromptsCreator : Parcelable.Creator<PermissionsDenialPrompts> {
    override fun newArray(size: Int): Array<PermissionsDenialPrompts?> = arrayOfNulls(size)
    override fun createFromParcel(parcel: Parcel): PermissionsDenialPrompts = parcel.run {
      PermissionsDenialPrompts(
          PermissionsRationale.CREATOR.createFromParcel(parcel),
          parcel.readInt())
    }
  }
}
