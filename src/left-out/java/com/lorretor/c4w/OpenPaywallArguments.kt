/*
 * Carries the paywall source, pro type and a straight-to-payment flag as a Parcelable so they can
 * travel in a Bundle. writeToParcel and CREATOR must use the same order: source as Serializable,
 * proType as Parcelable, then the flag as an int.
 */
package com.lorretor.c4w

import android.os.Parcel
import android.os.Parcelable
import com.lorretor.analytics.events.paywall.PaywallSource
import com.lorretor.analytics.events.subscription.ProType

data class OpenPaywallArguments(
  val source: PaywallSource,
  val proType: ProType,
  val straightToPayment: Boolean = false
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeSerializable(source)
    parcel.writeParcelable(proType, flags)
    // The flag is stored as 1 or 0. Reading treats any non-zero int as true.
    parcel.writeInt(if (straightToPayment) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<OpenPaywallArguments> {
      override fun createFromParcel(parcel: Parcel) = OpenPaywallArguments(
        parcel.readSerializable() as PaywallSource,
        parcel.readParcelable(OpenPaywallArguments::class.java.classLoader)!!,
        parcel.readInt() != 0
      )

      // For example, size 3 gives three null slots for the caller to fill.
      override fun newArray(size: Int): Array<OpenPaywallArguments?> {
        return arrayOfNulls(size)
      }
    }
  }
}
