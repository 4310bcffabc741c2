/*
 * Lets a settings launch target travel in an Intent or Bundle. Each constant is written to the
 * Parcel as its name and restored with valueOf.
 */
package com.lorretor.crossplatform.editor.dto

import android.os.Parcel
import android.os.Parcelable

enum class SettingsXLaunchContext : Parcelable {

  ROOT,
  ACCOUNT,
  PRINT_ORDERS,
  PUBLIC_PROFILE,
  BILLING_AND_TEAMS;

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The name is written, not the ordinal, so reordering the constants keeps parcels readable.
    parcel.writeString(name)
  }

  companion object CREATOR : Parcelable.Creator<SettingsXLaunchContext> {

    /**
     * valueOf throws IllegalArgumentException for an unknown name, and !! throws when the string
     * read is null.
     */
    override fun createFromParcel(parcel: Parcel): SettingsXLaunchContext =
      SettingsXLaunchContext.valueOf(
        parcel.readString()!!
      )

    override fun newArray(size: Int): Array<SettingsXLaunchContext?> =
      arrayOfNulls(size)
  }
}
