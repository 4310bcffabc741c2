/*
 * Groups one template page's index with its preview and content lists and parcels the whole tree.
 * Each list is written as a count followed by its elements inline. The creator reads each count to
 * know how many elements to decode before it moves on to the next field.
 */
package com.lorretor.media.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TemplatePageInfo(
  val index: Int,
  val previews: List<TemplatePreviewInfo>,
  val contents: List<TemplateContentInfo>
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(index)
    // With 2 previews and 1 content, the parcel holds index, 2, preview, preview, 1, content;
    // reading the 2 tells the creator to decode exactly two previews before it reads the next
    // count.
    out.writeInt(previews.size)
    previews.forEach {
      it.writeToParcel(out, flags)
    }
    out.writeInt(contents.size)
    contents.forEach {
      it.writeToParcel(out, flags)
    }
  }

  companion object {
    @JvmField @Suppress("unused") // Parcelable contract.
    val CREATOR: Parcelable.Creator<TemplatePageInfo> = TemplatePageInfoCreator()
  }

  private class TemplatePageInfoCreator : Parcelable.Creator<TemplatePageInfo> {
    override fun createFromParcel(parcel: Parcel) = TemplatePageInfo(
        parcel.readInt(),
        parcel.readInt().let { size ->
          ArrayList<TemplatePreviewInfo>(size).apply {
            repeat(size) {
              add(TemplatePreviewInfo.CREATOR.createFromParcel(parcel))
            }
          }
        },
        parcel.readInt().let { size ->
          ArrayList<TemplateContentInfo>(size).apply {
            repeat(size) {
              add(TemplateContentInfo.CREATOR.createFromParcel(parcel))
            }
          }
        }
    )

    override fun newArray(size: Int) = arrayOfNulls<TemplatePageInfo>(size)
  }
}
