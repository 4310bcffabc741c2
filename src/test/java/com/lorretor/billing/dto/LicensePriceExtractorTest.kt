package com.lorretor.billing.dto

import com.lorretor.billing.dto.BillingProto.DiscountPriceModel
import com.lorretor.billing.dto.BillingProto.LicenseTypePrice
import com.lorretor.billing.dto.BillingProto.LicensingPriceModel
import com.lorretor.billing.dto.BillingProto.PriceConfig
import com.lorretor.billing.dto.BillingProto.PriceModel
import com.lorretor.billing.dto.BillingProto.Video.BillingVideoContentType
import com.lorretor.billing.dto.BillingProto.Video.VideoLicensing
import com.lorretor.billing.dto.BillingProto.VideoLicensingPriceModel
import com.lorretor.license.dto.LicenseProto.LicenseType
import com.lorretor.media.dto.MediaProto
import org.junit.Assert.assertEquals
import org.junit.Test

class LicensePriceExtractorTest {

  private val oneUse = listOf(LicenseTypePrice(LicenseType.ONE_USE, 300))

  private val config = PriceConfig(
    audioPriceModel = null,
    mediaPriceModel = PriceModel(
      licensingPriceModels = emptyList(),
      discountPriceModels = listOf(
        DiscountPriceModel(
          BillingProto.MediaLicenseDiscount.CANVA_COLLECTION,
          listOf(
            LicensingPriceModel(
              MediaProto.Licensing.values().first(),
              listOf(LicenseTypePrice(LicenseType.EXTENDED, 0), LicenseTypePrice(LicenseType.ONE_USE, 100))
            )
          )
        )
      )
    ),
    fontFamilyPriceModel = PriceModel(emptyList(), emptyList()),
    videoPriceModel = PriceModel(
      licensingPriceModels = listOf(
        VideoLicensingPriceModel(VideoLicensing.STANDARD, BillingVideoContentType.CLIP, listOf(LicenseTypePrice(LicenseType.ONE_USE, 500))),
        VideoLicensingPriceModel(VideoLicensing.STANDARD, null, oneUse)
      ),
      discountPriceModels = emptyList()
    )
  )

  @Test
  fun videoModelWithoutContentTypeMatchesAnyContentType() {
    val extractor = LicensePriceExtractor()
    assertEquals(500 to LicenseType.ONE_USE,
      extractor.getVideoPriceAndLicenseType(config, VideoLicensing.STANDARD, null, BillingVideoContentType.CLIP))
    assertEquals(300 to LicenseType.ONE_USE,
      extractor.getVideoPriceAndLicenseType(config, VideoLicensing.STANDARD, null, BillingVideoContentType.VIDEO))
    assertEquals(300 to LicenseType.ONE_USE,
      extractor.getVideoPriceAndLicenseType(config, VideoLicensing.STANDARD, null, null))
  }

  @Test
  fun collectionDiscountTakesTheFirstLicenseTypeListed() {
    assertEquals(0 to LicenseType.EXTENDED,
      LicensePriceExtractor().getMediaPriceAndLicenseType(
        config, MediaProto.Licensing.values().first(), BillingProto.MediaLicenseDiscount.CANVA_COLLECTION))
  }
}
