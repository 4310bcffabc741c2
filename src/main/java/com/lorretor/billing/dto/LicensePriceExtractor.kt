/*
 * Looks up the price and license type of an audio, font, media or video item in a PriceConfig.
 * Each public method takes the discounted path when a discount is given and the regular path
 * otherwise. A path walks the matching price model to the licensing entry, inside the discount
 * entry when discounted, and returns its marked price paired with its license type; the price may
 * be null. Every lookup uses first, so an absent discount, licensing or license type throws
 * NoSuchElementException instead of returning null.
 */
package com.lorretor.billing.dto

import com.lorretor.audio.dto.AudioLicensingProto.AudioLicensing
import com.lorretor.billing.dto.BillingProto.CanvaAudio.AudioLicenseDiscount as AudioLicenseDiscount
import com.lorretor.billing.dto.BillingProto.FontFamilyLicenseDiscount as FontFamilyLicenseDiscount
import com.lorretor.billing.dto.BillingProto.FontLicensing as FontLicensing
import com.lorretor.billing.dto.BillingProto.MediaLicenseDiscount as MediaLicenseDiscount
import com.lorretor.billing.dto.BillingProto.PriceConfig as PriceConfig
import com.lorretor.billing.dto.BillingProto.Video.BillingVideoContentType as BillingVideoContentType
import com.lorretor.billing.dto.BillingProto.Video.VideoLicenseDiscount as VideoLicenseDiscount
import com.lorretor.billing.dto.BillingProto.Video.VideoLicensing as BillingVideoLicensing
import com.lorretor.billing.dto.BillingProto.VideoLicensingPriceModel as VideoLicensingPriceModel
import com.lorretor.license.dto.LicenseProto.LicenseType
import com.lorretor.media.dto.MediaProto.Licensing as MediaLicensing

class LicensePriceExtractor {

  /**
   * Example: with a null discount the call goes to findAudioRegular, which returns the ONE_USE
   * price of the entry for this licensing.
   */
  fun getAudioPriceAndLicenseType(
    config: PriceConfig,
    licensing: AudioLicensing,
    discount: AudioLicenseDiscount?
  ): Pair<Int?, LicenseType> {

    return if (discount != null) {
      findAudioDiscounted(config, licensing, discount)
    } else {
      findAudioRegular(config, licensing)
    }
  }

  fun getFontPrice(
    config: PriceConfig,
    licensing: FontLicensing,
    discount: FontFamilyLicenseDiscount?
  ): Pair<Int?, LicenseType> {

    return if (discount != null) {
      findFontDiscounted(config, licensing, discount)
    } else {
      findFontRegular(config, licensing)
    }
  }

  fun getMediaPriceAndLicenseType(
    config: PriceConfig,
    licensing: MediaLicensing,
    discount: MediaLicenseDiscount?
  ): Pair<Int?, LicenseType> {

    return if (discount != null) {
      findMediaDiscounted(config, licensing, discount)
    } else {
      findMediaRegular(config, licensing)
    }
  }

  /**
   * contentType only narrows the match for price models that declare one; see contains.
   */
  fun getVideoPriceAndLicenseType(
    config: PriceConfig,
    licensing: BillingVideoLicensing,
    discount: VideoLicenseDiscount?,
    contentType: BillingVideoContentType?
  ): Pair<Int?, LicenseType> {

    return if (discount != null) {
      findVideoDiscounted(config, licensing, discount, contentType)
    } else {
      findVideoRegular(config, licensing, contentType)
    }
  }

  /**
   * For regular purchase
   */
  private fun findAudioRegular(
    priceConfig: PriceConfig,
    licensing: AudioLicensing
  ): Pair<Int?, LicenseType> {

    // The !! makes a config without an audio model throw NullPointerException. The let block uses
    // return to exit this function with the pair, so the chain needs no result expression.
    priceConfig.audioPriceModel!!.licensingPriceModels
        .first { it.licensing == licensing }
        .licenseTypePrices
        .first { it.licenseType == LicenseType.ONE_USE }
        .let { return it.markedPrice to it.licenseType }
  }

  /**
   * For discounted purchase
   */
  private fun findAudioDiscounted(
    priceConfig: PriceConfig,
    licensing: AudioLicensing,
    discount: AudioLicenseDiscount
  ): Pair<Int?, LicenseType> {

    // The discount entry is found first, then the licensing inside it, then its ONE_USE price. A
    // discount that is present but lacks this licensing still throws.
    priceConfig.audioPriceModel!!.discountPriceModels
        .first { it.discount == discount }
        .licensingPriceModels
        .first { it.licensing == licensing }
        .licenseTypePrices
        .first { it.licenseType == LicenseType.ONE_USE }
        .let { return it.markedPrice to it.licenseType }
  }

  /**
   * For regular purchase
   */
  private fun findMediaRegular(
    priceConfig: PriceConfig,
    licensing: MediaLicensing
  ): Pair<Int?, LicenseType> {

    // Same walk as the audio lookup, but mediaPriceModel is read without a null assertion.
    priceConfig.mediaPriceModel.licensingPriceModels
        .first { it.licensing == licensing }
        .licenseTypePrices
        .first { it.licenseType == LicenseType.ONE_USE }
        .let { return it.markedPrice to it.licenseType }
  }

  /**
   * For discounted purchase
   */
  private fun findMediaDiscounted(
    priceConfig: PriceConfig,
    licensing: MediaLicensing,
    discount: MediaLicenseDiscount
  ): Pair<Int?, LicenseType> {

    priceConfig.mediaPriceModel.discountPriceModels
        .first { it.discount == discount }
        .licensingPriceModels
        .first { it.licensing == licensing }
        .run {
          // For CANVA_COLLECTION the first license-type price is returned whatever its type, so
          // the order of licenseTypePrices in the config decides the result, and an empty list
          // throws. Other discounts need a ONE_USE entry.
          if (discount == MediaLicenseDiscount.CANVA_COLLECTION) {
            licenseTypePrices
                .first()
                .let { return it.markedPrice to it.licenseType }
          } else {
            licenseTypePrices
                .first { it.licenseType == LicenseType.ONE_USE }
                .let { return it.markedPrice to it.licenseType }
          }
        }
  }

  /**
   * For regular purchase
   */
  private fun findFontRegular(
    priceConfig: PriceConfig,
    licensing: FontLicensing
  ): Pair<Int?, LicenseType> {

    priceConfig.fontFamilyPriceModel.licensingPriceModels
        .first { it.licensing == licensing }
        .licenseTypePrices
        .first { it.licenseType == LicenseType.ONE_USE }
        .let { return it.markedPrice to it.licenseType }
  }

  /**
   * For discounted purchase
   */
  private fun findFontDiscounted(
    priceConfig: PriceConfig,
    licensing: FontLicensing,
    discount: FontFamilyLicenseDiscount
  ): Pair<Int?, LicenseType> {

    priceConfig.fontFamilyPriceModel.discountPriceModels
        .first { it.discount == discount }
        .licensingPriceModels
        .first { it.licensing == licensing }
        .run {
          // FONTS_UNLIMITED likewise takes the first listed price regardless of type instead of
          // requiring ONE_USE.
          if (discount == FontFamilyLicenseDiscount.FONTS_UNLIMITED) {
            licenseTypePrices
                .first()
                .let { return it.markedPrice to it.licenseType }
          } else {
            licenseTypePrices
                .first { it.licenseType == LicenseType.ONE_USE }
                .let { return it.markedPrice to it.licenseType }
          }
        }
  }

  /**
   * For regular purchase
   */
  private fun findVideoRegular(
    priceConfig: PriceConfig,
    licensing: BillingVideoLicensing,
    contentType: BillingVideoContentType?
  ): Pair<Int?, LicenseType> {

    // Because first returns the earliest match, a model without a content type that is listed
    // before a typed model with the same licensing wins for every contentType.
    priceConfig.videoPriceModel.licensingPriceModels
        .first { it.contains(licensing, contentType) }
        .licenseTypePrices
        .first { it.licenseType == LicenseType.ONE_USE }
        .let { return it.markedPrice to it.licenseType }
  }

  /**
   * For discounted purchase
   */
  private fun findVideoDiscounted(
    priceConfig: PriceConfig,
    licensing: BillingVideoLicensing,
    discount: VideoLicenseDiscount,
    contentType: BillingVideoContentType?
  ): Pair<Int?, LicenseType> {

    // The discounted video walk applies the same contains rule inside the chosen discount entry.
    priceConfig.videoPriceModel.discountPriceModels
        .first { it.discount == discount }
        .licensingPriceModels
        .first { it.contains(licensing, contentType) }
        .licenseTypePrices
        .first { it.licenseType == LicenseType.ONE_USE }
        .let { return it.markedPrice to it.licenseType }
  }

  /**
   * A model with no content type matches on licensing alone; one with a content type also needs
   * the caller's value to equal it. Example: a model (L, T) matches (L, T) but not (L, null) or
   * (L, other), while a model (L, no type) matches all three.
   */
  private fun VideoLicensingPriceModel.contains(
    licensing: BillingVideoLicensing,
    contentType: BillingVideoContentType?
  ): Boolean {
    return if (this.contentType == null) {
      this.licensing == licensing
    } else {
      this.contentType == contentType && this.licensing == licensing
    }
  }
}
