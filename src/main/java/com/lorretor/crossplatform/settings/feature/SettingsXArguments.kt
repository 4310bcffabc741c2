/*
 * Carries which settings screen to open as a Parcelable; the no-argument constructor defaults to
 * Root.
 */
package com.lorretor.crossplatform.settings.feature

import android.os.Parcel
import android.os.Parcelable

internal data class SettingsXArguments(val initialLaunchContext: SettingsXLaunchContext) : Parcelable {
  constructor() : this(SettingsXLaunchContext.Root)

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The nested context writes its own class name first, so createFromParcel can restore
    // whichever subtype was stored.
    dest.writeParcelable(initialLaunchContext, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<SettingsXArguments> = ArgumentsCreator()
  }

  class ArgumentsCreator : Parcelable.Creator<SettingsXArguments> {
    override fun createFromParcel(parcel: Parcel): SettingsXArguments {
      // The !! throws if that slot held null.
      return SettingsXArguments(parcel.readParcelable(SettingsXArguments::class.java.classLoader)!!)
    }

    override fun newArray(size: Int): Array<SettingsXArguments?> {
      return arrayOfNulls(size)
    }
  }
}
