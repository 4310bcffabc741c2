/*
 * Pairs a deep-link destination with its tracking data as one Parcelable, so the pair can travel
 * in an Intent or Bundle. Equality and hashing compare both fields. writeToParcel and
 * DeepLinkCreator must agree on the order of the fields.
 */
package com.lorretor.deeplink

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class DeepLink(
    val destination: DeepLinkEvent,
    val trackingInfo: DeepLinkTrackingInfo
) : Parcelable {
  override fun describeContents() = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeepLink) return false
    if (destination != other.destination) return false
    if (trackingInfo != other.trackingInfo) return false
    return true
  }

  override fun hashCode(): Int {
    var result = destination.hashCode()
    // If destination hashes to 2 and trackingInfo hashes to 5, the result is 31 * 2 + 5 = 67.
    result = 31 * result + trackingInfo.hashCode()
    return result
  }

  override fun toString() =
      "DeepLink(destination=$destination, trackingInfo=$trackingInfo)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The destination is written with its class name, but trackingInfo is written inline without
    // one, so createFromParcel must read it back through DeepLinkTrackingInfo.CREATOR in this same
    // order.
    dest.writeParcelable(destination, flags)
    trackingInfo.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DeepLink> = DeepLinkCreator()
  }

  class DeepLinkCreator : Parcelable.Creator<DeepLink> {
    override fun createFromParcel(parcel: Parcel) =
        DeepLink(
            parcel.readParcelable(DeepLink::class.java.classLoader)!!,
            DeepLinkTrackingInfo.CREATOR.createFromParcel(parcel)
        )

    override fun newArray(size: Int) = arrayOfNulls<DeepLink?>(size)
  }
}
