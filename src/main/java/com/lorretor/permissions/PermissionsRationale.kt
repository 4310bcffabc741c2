/*
 * Moves a permission rationale, made of a priority number and one of four banners that each hold
 * title, message and icon resource ids, across Parcel boundaries. writeToParcel and CREATOR must
 * handle the same fields in the same order.
 */
package com.lorretor.permissions

import android.os.Parcel
import android.os.Parcelable

/**
 * Rationale shown when asking for permissions, together with the banner that explains it.
 */
class PermissionsRationale(
  val priority: Int,
  val banner: Banner
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, i: Int) {
    out.writeInt(priority)
    // Only the banner's constant name is written, not its resource ids. On read, the ids come back
    // from the matching enum constant.
    out.writeString(banner.name)
  }

  enum class Banner(
    val titleRes: Int,
    val messageRes: Int,
    val iconRes: Int
  ) {
    MEDIA_ACCESS(
      R.string.media_access_banner_title,
      R.string.media_access_banner_message,
      R.drawable.ic_folder
    ),
    CAMERA_ACCESS(R.string.camera_access_banner_title, R.string.camera_access_banner_message, R.drawable.ic_camera),
    MICROPHONE_ACCESS(R.string.microphone_access_banner_title, R.string.microphone_access_banner_message, R.drawable.ic_mic),
    CAMERA_AND_MIC_ACCESS(
      R.string.camera_and_microphone_access_banner_title,
      R.string.camera_and_microphone_access_banner_message,
      R.drawable.ic_camera
    )
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PermissionsRationale> = object : Parcelable.Creator<PermissionsRationale> {
      override fun createFromParcel(parcel: Parcel): PermissionsRationale = with(parcel) {
        // Fields are read in the order writeToParcel wrote them, int first and then string. A null
        // string fails the !! check, and a name matching no Banner constant makes valueOf throw
        // IllegalArgumentException.
        PermissionsRationale(
          priority = readInt(),
          banner = Banner.valueOf(readString()!!)
        )
      }

      override fun newArray(size: Int): Array<PermissionsRationale?> = arrayOfNulls(size)
    }
  }
}
