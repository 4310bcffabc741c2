/*
 * Carries a video's display and licensing details across Android parcels. writeToParcel writes
 * every field in a fixed order, and CREATOR reads them back in exactly that order. Enums travel as
 * their name strings, lists and sets are prefixed by their element count, and the nullable
 * discount is preceded by a 1 or 0 presence marker. Changing the order or format on one side
 * without the other shifts every later read.
 */
package com.lorretor.billing.model

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import lib.app.orders.model.LicensedProduct
import com.lorretor.billing.dto.BillingProto.Video.VideoLicenseDiscount
import com.lorretor.license.dto.LicenseProto.LicenseType
import com.lorretor.video.dto.VideoProto.Video

@SuppressLint("ParcelCreator")
data class VideoProduct(
    val thumbnail: Uri,
    val title: String?,
    val contributorName: String,
    val price: Int,
    val videoId: String,
    val videoVersion: Int,
    val licensing: Video.VideoLicensing,
    val licenseType: LicenseType,
    override val licenses: List<ProductLicense>,
    val discount: VideoLicenseDiscount?,
    val applicableDiscounts: Set<VideoLicenseDiscount>
) : Parcelable, LicensedProduct {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(thumbnail, flags)
        dest.writeString(title)
        dest.writeString(contributorName)
        dest.writeInt(price)
        dest.writeString(videoId)
        dest.writeInt(videoVersion)
        // CREATOR rebuilds these enums with valueOf on the stored name, so renaming a constant
        // makes older parcels fail with IllegalArgumentException.
        dest.writeString(licensing.name)
        dest.writeString(licenseType.name)
        // The count lets the reader know how many ProductLicense entries follow, and each license
        // writes itself with flags 0.
        dest.writeInt(licenses.size)
        licenses.forEach { it.writeToParcel(dest, 0) }
        // The marker lets the reader tell null apart without reading a string: a null discount
        // writes only 0, while a discount writes 1 followed by its name.
        if (discount != null) {
            dest.writeInt(1)
            dest.writeString(discount.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(applicableDiscounts.size)
        applicableDiscounts.forEach { dest.writeString(it.name) }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<VideoProduct> = object : Parcelable.Creator<VideoProduct> {

            override fun createFromParcel(source: Parcel): VideoProduct = VideoProduct(
                thumbnail = source.readParcelable<Uri>(VideoProduct::class.java.classLoader)!!,
                title = source.readString(),
                contributorName = source.readString()!!,
                price = source.readInt(),
                videoId = source.readString()!!,
                videoVersion = source.readInt(),
                licensing = Video.VideoLicensing.valueOf(source.readString()!!),
                licenseType = LicenseType.valueOf(source.readString()!!),
                licenses = mutableListOf<ProductLicense>().apply {
                    // Reads exactly as many licenses as the written count, and a count of 0 leaves
                    // the list empty.
                    repeat (source.readInt()) {
                        add(ProductLicense.CREATOR.createFromParcel(source))
                    }
                },
                discount = if (source.readInt() != 0)
                    VideoLicenseDiscount.valueOf(source.readString()!!)
                else
                    null,
                applicableDiscounts = mutableSetOf<VideoLicenseDiscount>().apply {
                    // Rebuilds the set from the stored names, reading the count first, the same
                    // way the licenses are read.
                    repeat (source.readInt()) {
                        add(VideoLicenseDiscount.valueOf(source.readString()!!))
                    }
                }
            )

            override fun newArray(size: Int): Array<VideoProduct?> = arrayOfNulls(size)
        }
    }
}
