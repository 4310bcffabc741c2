/*
 * Describes one template preview: its kind, url and pixel size. The kind goes first through the
 * enum's own writeToParcel, then the url, width and height, and the creator decodes them in the
 * same order.
 */
package com.lorretor.media.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TemplatePreviewInfo(
  val type: TemplatePreviewType,
  val url: String,
  val width: Int,
  val height: Int
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    type.writeToParcel(out, flags)
    out.writeString(url)
    out.writeInt(width)
    out.writeInt(height)
  }

  companion object {
    @JvmField @Suppress("unused") // Parcelable contract.
    val CREATOR: Parcelable.Creator<TemplatePreviewInfo> = TemplatePreviewInfoCreator()
  }

  private class TemplatePreviewInfoCreator : Parcelable.Creator<TemplatePreviewInfo> {
    override fun createFromParcel(parcel: Parcel) = TemplatePreviewInfo(
        TemplatePreviewType.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun newArray(size: Int) = arrayOfNulls<TemplatePreviewInfo>(size)
  }
}
