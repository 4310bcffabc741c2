/*
 * Bundles the products for one document into a parcelable cart and derives totals and flags from
 * the four product lists when the cart is built. writeToParcel streams the document reference
 * first. It then writes each list as a count plus every item's own parcel form, in media, font,
 * video, audio order. The missing flag, the optional usage purpose and the product type names
 * follow, and createFromParcel consumes exactly that sequence. The derived values are not
 * parcelled, because the rebuilt cart computes them again from the same lists.
 */
package com.lorretor.billing.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.lorretor.document.android1.model.RemoteDocumentRef
import com.lorretor.product.dto.ProductProto.Product.ProductType
import lib.app.orders.model.ProductUsePurpose

@SuppressLint("ParcelCreator")
data class ShoppingCart(
    val docRef: RemoteDocumentRef,
    val mediaProducts: List<MediaProduct>,
    val fontsProducts: List<FontProduct>,
    val videoProducts: List<VideoProduct>,
    val audioProducts: List<AudioProduct>,
    val productMissing: Boolean,
    val productUse: ProductUsePurpose?,
    val productTypes: List<ProductType>
) : Parcelable {

  /**
   * Sums the Int prices of every list; for example, two media items at 300 and one font at 500
   * give 1100. As a body property it is left out of equals, hashCode and toString, and copy
   * recomputes it.
   */
  val totalPrice = mediaProducts.sumBy(MediaProduct::price) + fontsProducts.sumBy(FontProduct::price) +
      videoProducts.sumBy(VideoProduct::price) + audioProducts.sumBy(AudioProduct::price)

  val noProducts = mediaProducts.isEmpty() && fontsProducts.isEmpty() && videoProducts.isEmpty() &&
      audioProducts.isEmpty()

  val mediaCount = mediaProducts.size
  val fontsCount = fontsProducts.size
  val videosCount = videoProducts.size
  val audiosCount = audioProducts.size

  /**
   * True only when no usage purpose is set and at least one font needs one; once productUse is
   * chosen it is false, whatever the fonts need.
   */
  val fontUsageRequired = productUse == null && fontsProducts.any(FontProduct::needsProductUsePurpose)

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(docRef, flags)

    dest.writeInt(mediaProducts.size)
    mediaProducts.forEach {
      it.writeToParcel(dest, 0)
    }

    dest.writeInt(fontsProducts.size)
    fontsProducts.forEach {
      it.writeToParcel(dest, 0)
    }

    dest.writeInt(videoProducts.size)
    videoProducts.forEach {
      it.writeToParcel(dest, 0)
    }

    dest.writeInt(audioProducts.size)
    audioProducts.forEach {
      it.writeToParcel(dest, 0)
    }


    // The Boolean travels as an Int, 1 for true and 0 for false; the reader treats any non-zero
    // value as true.
    dest.writeInt(if (productMissing) 1 else 0)
    productUse?.let {
      dest.writeInt(1)
      dest.writeString(it.name)
    } ?: dest.writeInt(0)

    dest.writeInt(productTypes.size)
    productTypes.forEach {
      dest.writeString(it.name)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ShoppingCart> = object : Parcelable.Creator<ShoppingCart> {
      override fun createFromParcel(source: Parcel): ShoppingCart {
        val docRef = source.readParcelable<RemoteDocumentRef>(ShoppingCart::class.java.classLoader)!!

        // productCount is reused for every list, and each loop reads exactly the number of items
        // announced before it, so a miscount shifts all later reads.
        var productCount = source.readInt()
        val mediaProducts = ArrayList<MediaProduct>(productCount)
        while (productCount != 0) {
          mediaProducts.add(MediaProduct.CREATOR.createFromParcel(source))
          productCount--
        }

        productCount = source.readInt()
        val fontProducts = ArrayList<FontProduct>(productCount)
        while (productCount != 0) {
          fontProducts.add(FontProduct.CREATOR.createFromParcel(source))
          productCount--
        }

        productCount = source.readInt()
        val videoProducts = ArrayList<VideoProduct>(productCount)
        while (productCount != 0) {
          videoProducts.add(VideoProduct.CREATOR.createFromParcel(source))
          productCount--
        }

        productCount = source.readInt()
        val audioProducts = ArrayList<AudioProduct>(productCount)
        while (productCount != 0) {
          audioProducts.add(AudioProduct.CREATOR.createFromParcel(source))
          productCount--
        }

        val productMissing = source.readInt() != 0
        val productUsePurpose = if (source.readInt() == 0) null else ProductUsePurpose.valueOf(source.readString()!!)

        productCount = source.readInt()
        val productTypes = ArrayList<ProductType>(productCount)
        while (productCount != 0) {
          productTypes.add(ProductType.valueOf(source.readString()!!))
          productCount--
        }


        return ShoppingCart(
            docRef,
            mediaProducts,
            fontProducts,
            videoProducts,
            audioProducts,
            productMissing,
            productUsePurpose,
            productTypes
        )
      }

      override fun newArray(size: Int): Array<ShoppingCart?> = arrayOfNulls(size)
    }
  }
}
