/*
 * Lists the kinds of template preview and makes them Parcelable by writing each constant's name
 * and restoring it with valueOf.
 */
package com.lorretor.media.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
enum class TemplatePreviewType : Parcelable {
  PREVIEW_RASTER, PREVIEW_VIDEO, PREVIEW_MOCKUP;

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
  }

  companion object {
    @JvmField @Suppress("unused") // Parcelable contract.
    val CREATOR: Parcelable.Creator<TemplatePreviewType> = TemplatePreviewTypeCreator()
  }

  private class TemplatePreviewTypeCreator : Parcelable.Creator<TemplatePreviewType> {
    /**
     * valueOf throws IllegalArgumentException for a name that matches none of the three constants,
     * so renaming a constant stops its old name from decoding.
     */
    override fun createFromParcel(parcel: Parcel) = TemplatePreviewType.valueOf(
        parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<TemplatePreviewType>(size)
  }
}
