/*
 * Turns product and account messages from the product, font and video protos into billing model
 * objects. Each create method first maps proto enums to billing enums through the private
 * overloads. It then asks the injected LicensePriceExtractor for a pair holding the price and the
 * license type. Finally it builds the model, copying each license into a ProductLicense and
 * collecting the applicable discounts into a set. The extractor is the only state the class holds,
 * so the methods can be called in any order.
 */
package com.lorretor.billing.dto

import android.net.Uri
import com.lorretor.billing.model.Account
import com.lorretor.billing.model.AudioProduct
import com.lorretor.billing.model.FontProduct
import com.lorretor.billing.model.MediaProduct
import com.lorretor.billing.model.ProductLicense
import com.lorretor.billing.model.VideoProduct
import com.lorretor.font.dto.FontProto
import com.lorretor.product.dto.ProductProto
import com.lorretor.video.dto.VideoProto
import u0.b.b0.c

class BillingTransformer(
  private val licensePriceExtractor: LicensePriceExtractor
) {

  /**
   * Only the marketplace credit balance is carried into the Account; no other field of the proto
   * is read.
   */
  fun createAccount(accountProto: BillingProto.Account): Account {
    return Account(marketplaceCreditBalance = c.r0(accountProto.marketplaceCreditBalance))
  }

  /**
   * Maps font licensing one to one by name; since this when has no else branch, each proto
   * constant needs its own arm for the code to compile.
   */
  private fun mapLicensing(licensing: FontProto.FontFamily.FontLicensing) = when (licensing) {
    FontProto.FontFamily.FontLicensing.FREE -> BillingProto.FontLicensing.FREE
    FontProto.FontFamily.FontLicensing.STANDARD -> BillingProto.FontLicensing.STANDARD
    FontProto.FontFamily.FontLicensing.NOT_APPLICABLE -> BillingProto.FontLicensing.NOT_APPLICABLE
  }

  /**
   * Font discounts keep their names on the billing side; like the other mapDiscount overloads,
   * there is no fallback arm.
   */
  private fun mapDiscount(discount: ProductProto.FontFamilyProduct.FontFamilyLicenseDiscount): BillingProto.FontFamilyLicenseDiscount {
    return when (discount) {
      ProductProto.FontFamilyProduct.FontFamilyLicenseDiscount.CHINA_LAUNCH_FONT -> BillingProto.FontFamilyLicenseDiscount.CHINA_LAUNCH_FONT
      ProductProto.FontFamilyProduct.FontFamilyLicenseDiscount.CHINA_PERSONAL_USE -> BillingProto.FontFamilyLicenseDiscount.CHINA_PERSONAL_USE
      ProductProto.FontFamilyProduct.FontFamilyLicenseDiscount.FONTS_UNLIMITED -> BillingProto.FontFamilyLicenseDiscount.FONTS_UNLIMITED
    }
  }

  fun createFontProduct(
    product: ProductProto.FontFamilyProduct,
    config: BillingProto.PriceConfig
  ): FontProduct {
    val licensing = mapLicensing(product.licensing)
    // A product without a discount keeps null here, and that null is passed as is to the price
    // lookup and into the model.
    val discount = product.discount?.let { mapDiscount(it) }
    // Duplicate discounts survive this map and are collapsed only by toSet when the product is
    // built.
    val applicableDiscounts = product.applicableDiscounts.map { mapDiscount(it) }
    // The pair's first value becomes price and its second becomes priceLicenseType.
    val priceData =
      licensePriceExtractor.getFontPrice(config, licensing, discount)

    return FontProduct(
      fontFamilyId = product.fontFamily,
      fontFamilyName = product.fontFamilyName,
      contributor = product.contributorName,
      price = priceData.first,
      licensing = licensing,
      fontFamilyVersion = product.fontFamilyVersion,
      priceLicenseType = priceData.second,
      licenses = product.licenses.map { ProductLicense(it.type, it.usageRestriction, it.licenseId) },
      discount = discount,
      isChinaPersonalUse = discount == BillingProto.FontFamilyLicenseDiscount.CHINA_PERSONAL_USE,
      applicableDiscounts = applicableDiscounts.toSet()
    )
  }

  private fun mapLicensing(licensing: VideoProto.Video.VideoLicensing) = when (licensing) {
    VideoProto.Video.VideoLicensing.STANDARD -> BillingProto.Video.VideoLicensing.STANDARD
    VideoProto.Video.VideoLicensing.FREE -> BillingProto.Video.VideoLicensing.FREE
    VideoProto.Video.VideoLicensing.NOT_APPLICABLE -> BillingProto.Video.VideoLicensing.NOT_APPLICABLE
  }

  /**
   * Video has a single discount constant, so any discount present maps to C4W_FREE_VIDEO.
   */
  private fun mapDiscount(discount: ProductProto.VideoProduct.VideoLicenseDiscount) = when (discount) {
    ProductProto.VideoProduct.VideoLicenseDiscount.C4W_FREE_VIDEO -> BillingProto.Video.VideoLicenseDiscount.C4W_FREE_VIDEO
  }

  /**
   * A null content type passes through as null, while UNKNOWN throws. That exception leaves
   * createVideoProduct, so no VideoProduct is built for such a product.
   */
  private fun mapProductType(type: VideoProto.ContentType?) = when (type) {
    VideoProto.ContentType.VIDEO -> BillingProto.Video.BillingVideoContentType.VIDEO
    VideoProto.ContentType.STICKER -> BillingProto.Video.BillingVideoContentType.STICKER
    VideoProto.ContentType.VECTOR_STICKER -> BillingProto.Video.BillingVideoContentType.VECTOR_STICKER
    VideoProto.ContentType.CLIP -> BillingProto.Video.BillingVideoContentType.CLIP
    VideoProto.ContentType.UNKNOWN -> throw Exception("video type is Unknown - should never happen")
    null -> null
  }

  fun createVideoProduct(
    product: ProductProto.VideoProduct,
    config: BillingProto.PriceConfig
  ): VideoProduct {
    val discount = product.discount?.let { mapDiscount(it) }
    val applicableDiscounts = product.applicableDiscounts.map { mapDiscount(it) }
    // The mapped licensing is used only for the price lookup; the model below stores the product's
    // own licensing value.
    val licensing = mapLicensing(product.licensing)
    val productType = mapProductType(product.contentType)
    // Unlike font pricing, video pricing also takes the content type, which may be null.
    val priceData =
      licensePriceExtractor.getVideoPriceAndLicenseType(config, licensing, discount, productType)

    return VideoProduct(
      thumbnailUrl = Uri.parse(product.thumbnailUrl),
      videoTitle = product.videoTitle,
      contributorName = product.contributorName,
      price = priceData.first,
      videoId = product.videoId,
      videoVersion = product.videoVersion,
      licensing = product.licensing,
      priceLicenseType = priceData.second,
      licenses = product.licenses.map { ProductLicense(it.type, it.usageRestriction, it.licenseId) },
      discount = discount,
      applicableDiscounts = applicableDiscounts.toSet()
    )
  }

  /**
   * Each media discount maps to a billing constant whose name differs from the proto's, so the
   * names alone cannot be matched up when adding new cases.
   */
  private fun mapDiscount(discount: ProductProto.MediaProduct.MediaLicenseDiscount) = when (discount) {
    ProductProto.MediaProduct.MediaLicenseDiscount.REVERT_FREE_MEDIA -> BillingProto.MediaLicenseDiscount.C4W_FREE_MEDIA
    ProductProto.MediaProduct.MediaLicenseDiscount.CHINA_LAUNCH_MEDIA -> BillingProto.MediaLicenseDiscount.CHINA_LAUNCH
    ProductProto.MediaProduct.MediaLicenseDiscount.CANVA_COLLECTION_MEDIA -> BillingProto.MediaLicenseDiscount.CANVA_COLLECTION
  }

  fun createMediaProduct(
    product: ProductProto.MediaProduct,
    config: BillingProto.PriceConfig
  ): MediaProduct {
    val discount = product.discount?.let { mapDiscount(it) }
    val applicableDiscounts = product.applicableDiscounts.map { mapDiscount(it) }
    // Media licensing goes to the extractor without mapping, unlike font and video licensing.
    val priceData =
      licensePriceExtractor.getMediaPriceAndLicenseType(config, product.licensing, discount)

    return MediaProduct(
      thumbnailUrl = Uri.parse(product.thumbnailUrl),
      mediaTitle = product.mediaTitle,
      contributorName = product.contributorName,
      price = priceData.first,
      mediaId = product.mediaId,
      mediaVersion = product.mediaVersion,
      licensing = product.licensing,
      priceLicenseType = priceData.second,
      licenses = product.licenses.map { ProductLicense(it.type, it.usageRestriction, it.licenseId) },
      discount = discount,
      applicableDiscounts = applicableDiscounts.toSet()
    )
  }

  /**
   * Audio has a single discount constant, mapped to its billing counterpart.
   */
  private fun mapDiscount(discount: ProductProto.AudioProduct.AudioLicenseDiscount) = when (discount) {
    ProductProto.AudioProduct.AudioLicenseDiscount.C4W_FREE_AUDIO -> BillingProto.CanvaAudio.AudioLicenseDiscount.C4W_FREE_AUDIO
  }

  fun createAudioProduct(
    product: ProductProto.AudioProduct,
    config: BillingProto.PriceConfig
  ): AudioProduct {
    val discount = product.discount?.let { mapDiscount(it) }
    val applicableDiscounts = product.applicableDiscounts.map { mapDiscount(it) }
    val priceData =
      licensePriceExtractor.getAudioPriceAndLicenseType(config, product.licensing, discount)

    return AudioProduct(
      thumbnailUrl = Uri.parse(product.thumbnailUrl),
      audioTitle = product.audioTitle,
      contributorName = product.contributorName,
      price = priceData.first,
      audioId = product.audioId,
      audioVersion = product.audioVersion,
      licensing = product.licensing,
      priceLicenseType = priceData.second,
      licenses = product.licenses.map { ProductLicense(it.type, it.usageRestriction, it.licenseId) },
      discount = discount,
      applicableDiscounts = applicableDiscounts.toSet()
    )
  }

}
