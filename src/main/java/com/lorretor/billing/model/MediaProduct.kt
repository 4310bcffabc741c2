/*
 * Carries one licensable media item across Android parcels by writing each constructor field in
 * declaration order, and CREATOR reads them back in exactly that order. Enums cross as their
 * constant names. The licence list goes as a count followed by each ProductLicense's own parcel
 * form. The optional discount goes as a 0/1 presence flag plus its name, and the discount set as a
 * count plus names. ShoppingCart nests these records inside its own parcel.
 */
package com.lorretor.billing.model

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.billing.dto.BillingProto.MediaLicenseDiscount
import com.lorretor.license.dto.LicenseProto.LicenseType
import com.lorretor.media.dto.MediaProto.Licensing
import lib.app.orders.model.LicensedProduct

@SuppressLint("ParcelCreator")
data class MediaProduct(
    val thumbnail: Uri,
    val title: String?,
    val contributor: String,
    val price: Int,
    val mediaId: String,
    val mediaVersion: Int,
    val licensing: Licensing,
    val licenseType: LicenseType,
    override val licenses: List<ProductLicense>,
    val discount: MediaLicenseDiscount?,
    val applicableDiscounts: Set<MediaLicenseDiscount>
) : Parcelable, LicensedProduct {

  override fun describeContents(): Int = 0

  /**
   * The parcel holds no field names or tags, so any change to the order or encoding here must be
   * mirrored in createFromParcel.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(thumbnail, flags)
    dest.writeString(title)
    dest.writeString(contributor)
    dest.writeInt(price)
    dest.writeString(mediaId)
    dest.writeInt(mediaVersion)
    dest.writeString(licensing.name)
    dest.writeString(licenseType.name)

    dest.writeInt(licenses.size)
    licenses.forEach { license ->
      license.writeToParcel(dest, 0)
    }

    // A 1 flag before the discount name marks a value and a lone 0 stands for null; the reader
    // tests this flag before it reads any string.
    discount?.let {
      dest.writeInt(1)
      dest.writeString(it.name)
    } ?: dest.writeInt(0)

    dest.writeInt(applicableDiscounts.size)
    applicableDiscounts.forEach {
      dest.writeString(it.name)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MediaProduct> = object : Parcelable.Creator<MediaProduct> {
      override fun createFromParcel(source: Parcel): MediaProduct {
        // These non-null assertions throw NullPointerException if the parcel holds null where the
        // constructor needs a value; only title is read without one.
        val thumbnail = source.readParcelable<Uri>(MediaProduct::class.java.classLoader)!!
        val title = source.readString()
        val contributor = source.readString()!!
        val price = source.readInt()
        val mediaId = source.readString()!!
        val mediaVersion = source.readInt()
        // valueOf throws IllegalArgumentException when the stored name matches no constant of the
        // reader's enum.
        val licensing = Licensing.valueOf(source.readString()!!)
        val licensingTypeVal = source.readString()!!
        val licenseType = LicenseType.valueOf(licensingTypeVal)

        var licensesCount = source.readInt()
        val licenses = ArrayList<ProductLicense>(licensesCount)
        while (licensesCount != 0) {
          licenses.add(ProductLicense.CREATOR.createFromParcel(source))
          licensesCount--
        }

        val discount = if (source.readInt() == 0) {
          null
        } else {
          val discountType = source.readString()
          MediaLicenseDiscount.valueOf(discountType!!)
        }

        var applicableDiscountsCount = source.readInt()
        // LinkedHashSet keeps the names in the order they were written.
        val applicableDiscounts = LinkedHashSet<MediaLicenseDiscount>(applicableDiscountsCount)
        while (applicableDiscountsCount != 0) {
          applicableDiscounts.add(MediaLicenseDiscount.valueOf(source.readString()!!))
          applicableDiscountsCount--
        }

        return MediaProduct(
            thumbnail,
            title,
            contributor,
            price,
            mediaId,
            mediaVersion,
            licensing,
            licenseType,
            licenses,
            discount,
            applicableDiscounts
        )
      }

      override fun newArray(size: Int): Array<MediaProduct?> = arrayOfNulls(size)
    }
  }
}
