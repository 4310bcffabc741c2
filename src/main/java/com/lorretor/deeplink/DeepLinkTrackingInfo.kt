/*
 * Holds where a deep link came from and the optional URL that opened it. Both are flattened into a
 * Parcel so that DeepLink can embed this inline and rebuild it through CREATOR.
 */
package com.lorretor.deeplink

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.analytics.events.deeplink.Source

@SuppressLint("ParcelCreator")
class DeepLinkTrackingInfo(
    val source: Source,
    val url: String?
) : Parcelable {
  override fun describeContents() = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeepLinkTrackingInfo) return false
    if (source != other.source) return false
    if (url != other.url) return false
    return true
  }

  override fun hashCode(): Int {
    var result = source.hashCode()
    // A null url adds 0, so two instances with equal source and no url hash alike.
    result = 31 * result + (url?.hashCode() ?: 0)
    return result
  }

  override fun toString() =
      "DeepLinkTrackingInfo(source=$source, url=$url)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(source, flags)
    // writeString accepts null and readString in the creator returns null again, so a missing url
    // survives the round trip.
    dest.writeString(url)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DeepLinkTrackingInfo> = DeepLinkTrackingInfoCreator()
  }

  class DeepLinkTrackingInfoCreator : Parcelable.Creator<DeepLinkTrackingInfo> {
    override fun createFromParcel(parcel: Parcel) =
        DeepLinkTrackingInfo(
            parcel.readParcelable(DeepLinkTrackingInfo::class.java.classLoader)!!,
            parcel.readString()
        )

    override fun newArray(size: Int) = arrayOfNulls<DeepLinkTrackingInfo?>(size)
  }
}
