/*
 * Describes a licensable audio item and writes its Parcelable form by hand. writeToParcel and
 * createFromParcel must handle fields in exactly the same order and format. Enums travel as their
 * names and are restored with valueOf. Licenses travel as a count followed by each ProductLicense
 * record. Nullable values carry a 0/1 flag first. Adding or reordering a field on one side only
 * misaligns every later read.
 */
package com.lorretor.billing.model

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.audio.dto.AudioLicensingProto.AudioLicensing
import com.lorretor.billing.dto.BillingProto.CanvaAudio.AudioLicenseDiscount
import com.lorretor.license.dto.LicenseProto.LicenseType
import lib.app.orders.model.LicensedProduct

@SuppressLint("ParcelCreator")
data class AudioProduct(
    val thumbnail: Uri,
    val title: String?,
    val contributorName: String,
    val price: Int,
    val audioId: String,
    val audioVersion: Int,
    val licensing: AudioLicensing,
    val licenseType: LicenseType,
    // The licenses held for this audio.
    override val licenses: List<ProductLicense>,
    // Will be null if no discount available
    val discount: AudioLicenseDiscount?,
    // Only discounts that can be applied to this product.
    val applicableDiscounts: Set<AudioLicenseDiscount>
) : Parcelable, LicensedProduct {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(thumbnail, flags)
    parcel.writeString(title)
    parcel.writeString(contributorName)
    parcel.writeInt(price)
    parcel.writeString(audioId)
    parcel.writeInt(audioVersion)
    parcel.writeString(licensing.name)
    parcel.writeString(licenseType.name)
    // This count tells the reader how many ProductLicense records follow. For example, two
    // licenses write 2 and then two records.
    parcel.writeInt(licenses.size)
    licenses.forEach { it.writeToParcel(parcel, 0) }

    // writeString cannot mark an absent enum, so a flag goes first: 1 followed by the name, or 0
    // alone.
    if (discount != null) {
      parcel.writeInt(1)
      parcel.writeString(discount.name)
    } else {
      parcel.writeInt(0)
    }

    parcel.writeInt(applicableDiscounts.size)
    applicableDiscounts.forEach {
      parcel.writeString(it.name)
    }
  }

  companion object CREATOR : Parcelable.Creator<AudioProduct> {
    override fun createFromParcel(parcel: Parcel): AudioProduct {
      // The !! reads throw if a value comes back null. title is the only string read without !!,
      // because it is nullable.
      val thumbnail = parcel.readParcelable<Uri>(AudioProduct::class.java.classLoader)!!
      val title = parcel.readString()
      val contributorName = parcel.readString()!!
      val price = parcel.readInt()
      val audioId = parcel.readString()!!
      val audioVersion = parcel.readInt()
      val licensing = AudioLicensing.valueOf(parcel.readString()!!)
      val licenseType = LicenseType.valueOf(parcel.readString()!!)
      val numLicenses = parcel.readInt()
      val licenses = List(numLicenses) {
        ProductLicense.CREATOR.createFromParcel(parcel)
      }

      // A nonzero flag means a name follows. valueOf throws IllegalArgumentException if that name
      // is not a constant of AudioLicenseDiscount.
      val discount = if (parcel.readInt() != 0) AudioLicenseDiscount.valueOf(parcel.readString()!!) else null

      val numValidDiscounts = parcel.readInt()
      // Rebuilds the set from its count, so a set of two discounts reads back as 2 followed by two
      // names.
      val validDiscounts = mutableSetOf<AudioLicenseDiscount>().apply {
        repeat(numValidDiscounts) {
          add(AudioLicenseDiscount.valueOf(parcel.readString()!!))
        }
      }

      return AudioProduct(
          thumbnail, title, contributorName, price, audioId, audioVersion,
          licensing, licenseType, licenses, discount, validDiscounts
      )
    }

    override fun newArray(size: Int) = arrayOfNulls<AudioProduct>(size)
  }
}
