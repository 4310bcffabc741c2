/*
 * Identifies which bottom sheet menu to show for a FolderItem as a parcelable sealed type with two
 * variants, which differ only in their type. Each variant writes just its folderItem and rebuilds
 * itself from it through its own CREATOR. @JvmField exposes each CREATOR as the static field that
 * Android's Parcelable lookup needs.
 */
package com.lorretor.home.feature

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.folder.model.FolderItem

sealed class BottomSheetMenuType : Parcelable {
  @SuppressLint("ParcelCreator")
  data class YourDesignsMenu(val folderItem: FolderItem) : BottomSheetMenuType() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeParcelable(folderItem, flags)
    }

    companion object {
      @JvmField
      @Suppress("UNUSED")
      val CREATOR: Parcelable.Creator<YourDesignsMenu> = Creator()

      class Creator : Parcelable.Creator<YourDesignsMenu> {
        override fun createFromParcel(parcel: Parcel): YourDesignsMenu =
            YourDesignsMenu(parcel.readParcelable<FolderItem>(YourDesignsMenu::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<YourDesignsMenu?> = arrayOfNulls(size)
      }
    }
  }

  @SuppressLint("ParcelCreator")
  data class TeamStreamMenu(val folderItem: FolderItem) : BottomSheetMenuType() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeParcelable(folderItem, flags)
    }

    companion object {
      @JvmField
      @Suppress("UNUSED")
      val CREATOR: Parcelable.Creator<TeamStreamMenu> = Creator()

      class Creator : Parcelable.Creator<TeamStreamMenu> {
        override fun createFromParcel(parcel: Parcel): TeamStreamMenu =
            TeamStreamMenu(parcel.readParcelable<FolderItem>(TeamStreamMenu::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<TeamStreamMenu?> = arrayOfNulls(size)
      }
    }
  }
}
