/*
 * Carries the one Uri that RemoteXActivity loads, packed into a Parcel by hand. writeToParcel and
 * createFromParcel must keep the same field order, and CREATOR is the static field Parcelable
 * requires.
 */
package com.lorretor.crossplatform.remote

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class RemoteXArguments(
    val uri: Uri
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(uri, flags)
  }

  override fun describeContents(): Int = 0

  class ArgumentsCreator : Parcelable.Creator<RemoteXArguments> {
    /**
     * The !! throws if the parcel holds a null Uri.
     */
    override fun createFromParcel(parcel: Parcel): RemoteXArguments =
        RemoteXArguments(parcel.readParcelable<Uri>(RemoteXArguments::class.java.classLoader)!!)

    override fun newArray(size: Int): Array<RemoteXArguments?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RemoteXArguments> = ArgumentsCreator()
  }
}
