/*
 * Describes a licensable font family and writes its Parcelable form by hand. writeToParcel and
 * createFromParcel must read and write in the same order. Enums travel as names and are restored
 * with valueOf. The nullable version and discount each carry a 0/1 presence flag first. The
 * Boolean travels as an Int, and licenses travel as a count plus one ProductLicense record each. A
 * change to one side alone shifts every later field.
 */
package com.lorretor.billing.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.billing.dto.BillingProto.FontFamilyLicenseDiscount
import com.lorretor.billing.dto.BillingProto.FontLicensing
import com.lorretor.license.dto.LicenseProto.LicenseType
import lib.app.orders.model.LicensedProduct

@SuppressLint("ParcelCreator")
data class FontProduct(
    val fontFamily: String,
    val name: String,
    val contributor: String,
    val price: Int,
    val licensing: FontLicensing,
    // Null when no version is given
    val fontFamilyVersion: Int?,
    val licenseType: LicenseType,
    // The licenses held for this font.
    override val licenses: List<ProductLicense>,
    // Null when no discount is available
    val discount: FontFamilyLicenseDiscount?,
    val needsProductUsePurpose: Boolean,
    // Only discounts that can be applied to this product.
    val applicableDiscounts: Set<FontFamilyLicenseDiscount>
) : Parcelable, LicensedProduct {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(fontFamily)
    parcel.writeString(name)
    parcel.writeString(contributor)
    parcel.writeInt(price)
    parcel.writeString(licensing.name)

    // A plain Int cannot carry null. A version of 3 is written as 1 then 3, and null is written as
    // a lone 0.
    if (fontFamilyVersion != null) {
      parcel.writeInt(1)
      parcel.writeInt(fontFamilyVersion)
    } else {
      parcel.writeInt(0)
    }

    parcel.writeString(licenseType.name)
    parcel.writeInt(licenses.size)
    licenses.forEach { it.writeToParcel(parcel, 0) }

    if (discount != null) {
      parcel.writeInt(1)
      parcel.writeString(discount.name)
    } else {
      parcel.writeInt(0)
    }

    // Booleans are stored as 1 or 0. The reader treats any nonzero value as true.
    parcel.writeInt(if (needsProductUsePurpose) 1 else 0)

    parcel.writeInt(applicableDiscounts.size)
    applicableDiscounts.forEach {
      parcel.writeString(it.name)
    }
  }

  companion object CREATOR : Parcelable.Creator<FontProduct> {
    override fun createFromParcel(parcel: Parcel): FontProduct {
      val family = parcel.readString()!!
      val name = parcel.readString()!!
      val contributor = parcel.readString()!!
      val price = parcel.readInt()
      val licensing = FontLicensing.valueOf(parcel.readString()!!)

      // The second Int is read only when the flag is nonzero. This mirrors the writer, which
      // otherwise leaves no value to read.
      val fontFamilyVersion = if (parcel.readInt() != 0) {
        parcel.readInt()
      } else {
        null
      }

      val licenseType = LicenseType.valueOf(parcel.readString()!!)
      val numLicenses = parcel.readInt()
      // List calls createFromParcel numLicenses times in order, and a count of 0 gives an empty
      // list.
      val licenses = List(numLicenses) {
        ProductLicense.CREATOR.createFromParcel(parcel)
      }

      // valueOf throws IllegalArgumentException if the stored name is not a
      // FontFamilyLicenseDiscount constant.
      val discount = if (parcel.readInt() != 0) {
        FontFamilyLicenseDiscount.valueOf(parcel.readString()!!)
      } else {
        null
      }

      val needsProductUsePurpose = parcel.readInt() != 0

      val numValidDiscounts = parcel.readInt()
      // Reads exactly the number of names the writer counted. This is the last field, so any
      // earlier mismatch shows up here first.
      val validDiscounts = mutableSetOf<FontFamilyLicenseDiscount>().apply {
        repeat(numValidDiscounts) {
          add(FontFamilyLicenseDiscount.valueOf(parcel.readString()!!))
        }
      }

      return FontProduct(
          family, name, contributor, price, licensing, fontFamilyVersion,
          licenseType, licenses, discount, needsProductUsePurpose, validDiscounts
      )
    }

    override fun newArray(size: Int) = arrayOfNulls<FontProduct>(size)
  }
}
