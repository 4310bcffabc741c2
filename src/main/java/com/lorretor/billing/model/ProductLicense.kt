/*
 * Describes one licence option and parcels it as the type name followed by the three optional
 * fields, with the restriction and the expiry each guarded by a 0/1 presence flag.
 */
package com.lorretor.billing.model

import android.os.Parcel
import android.os.Parcelable
import com.lorretor.license.dto.LicenseProto.LicenseType
import com.lorretor.license.dto.LicenseProto.UsageRestriction

data class ProductLicense(
    val type: LicenseType,
    val usageRestriction: UsageRestriction? = null,
    val licenseId: String? = null,
    val minutesToExpiry: Long? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type.name)

    usageRestriction?.let {
      dest.writeInt(1)
      dest.writeString(usageRestriction.name)
    } ?: dest.writeInt(0)

    // licenseId needs no flag because Parcel.writeString and readString carry null themselves.
    dest.writeString(licenseId)

    minutesToExpiry?.let {
      dest.writeInt(1)
      dest.writeLong(minutesToExpiry)
    } ?: dest.writeInt(0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ProductLicense> = object : Parcelable.Creator<ProductLicense> {
      // Named arguments are evaluated in the order written, so the reads follow the sequence
      // writeToParcel used; reordering them would misread the stream.
      override fun createFromParcel(source: Parcel): ProductLicense = ProductLicense(
          type = LicenseType.valueOf(source.readString()!!),
          usageRestriction = if (source.readInt() == 0) null else UsageRestriction.valueOf(source.readString()!!),
          licenseId = source.readString(),
          minutesToExpiry = if (source.readInt() == 0) null else source.readLong()
      )

      override fun newArray(size: Int): Array<ProductLicense?> = arrayOfNulls(size)
    }
  }
}
