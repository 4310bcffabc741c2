package com.lorretor.designspec.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized via one-character codes that mix upper and lower case. "A" and "a" are distinct
 * values here, POPULAR and PRINT_PRODUCTS_BOOKS. The codes are also reused with different meanings
 * in the other enums of this package.
 */
enum class `DesignSpecProto$DesignSpecSubgroupType` {
  // Designspec is in the 'Popular' subgroup
  POPULAR,
  // Designspec is in the Popular subgroup in the social media group
  SOCIAL_MEDIA_POPULAR,
  // Designspec is in the 'Instagram' subgroup
  INSTAGRAM,
  // Designspec is in the 'Facebook' subgroup
  FACEBOOK,
  // Designspec is in the 'LinkedIn' subgroup
  LINKED_IN,
  // Designspec is in the 'WeChat' subgroup
  WECHAT,
  // Designspec is in the 'Plog (photo blog)' subgroup
  PLOG,
  // Designspec is in the 'Vlog (video blog)' subgroup
  VLOG,
  // Designspec is in the Popular subgroup in the Print Products group
  PRINT_PRODUCTS_POPULAR,
  // Designspec is in a 'Gifts' subgroup in the Print products group
  PRINT_PRODUCTS_GIFTS,
  // Designspec is in a subgroup about 'Marketing Materials' in the
  // Print products group
  PRINT_PRODUCTS_MARKETING,
  // Designspec is in a 'Stationery' subgroup in the Print products group
  PRINT_PRODUCTS_STATIONERY,
  // Designspec is in a 'Books' subgroup in the Print products group
  PRINT_PRODUCTS_BOOKS,
  // Designspec is in a 'Documents' subgroup
  OFFICE_DOCS,
  // Designspec is in a 'Cards & Invitations' subgroup
  CARDS_INVITES,
  // Designspec is in a 'Clothing' subgroup
  CLOTHING,
  // Designspec is in a 'Wall Art & Photos' subgroup
  WALLART_PHOTOS,
  // Designspec is in a 'Home & Living' subgroup
  HOME_LIVING,
  // Designspec is in the 'Marketing' subgroup
  MARKETING_SUBGROUP,
  // Designspec is in the 'Education' subgroup
  EDUCATION_SUBGROUP,
  // Designspec is in the 'Doc' subgroup
  DOC,
  // Designspec is in the 'Entertainment' subgroup
  ENTERTAINMENT,
  // Designspec is in the Popular subgroup in the Marketing group
  MARKETING_POPULAR,
  // Designspec is in the 'Online Ads' subgroup
  ONLINE_ADS,
  // Designspec is in the 'Print Ads' subgroup
  PRINT_ADS,
  // Designspec is in the 'Ecommerce' subgroup
  ECOMMERCE,
  // Designspec is in the 'Online' subgroup
  ONLINE,
  // Designspec is in the 'Offline' subgroup
  OFFLINE;

  /**
   * Every code must be unique within this enum and mirrored exactly in fromValue. A duplicate
   * would make one constant decode as another, because fromValue returns the first matching
   * branch.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      // The order of constants differs from the alphabetical order of the codes, for example
      // SOCIAL_MEDIA_POPULAR is "U". Match by constant, never by position.
      POPULAR -> "A"
      SOCIAL_MEDIA_POPULAR -> "U"
      INSTAGRAM -> "B"
      FACEBOOK -> "C"
      LINKED_IN -> "b"
      WECHAT -> "K"
      PLOG -> "L"
      VLOG -> "M"
      PRINT_PRODUCTS_POPULAR -> "V"
      PRINT_PRODUCTS_GIFTS -> "X"
      PRINT_PRODUCTS_MARKETING -> "Y"
      PRINT_PRODUCTS_STATIONERY -> "Z"
      PRINT_PRODUCTS_BOOKS -> "a"
      OFFICE_DOCS -> "D"
      CARDS_INVITES -> "E"
      CLOTHING -> "F"
      WALLART_PHOTOS -> "G"
      HOME_LIVING -> "H"
      MARKETING_SUBGROUP -> "N"
      EDUCATION_SUBGROUP -> "O"
      DOC -> "P"
      ENTERTAINMENT -> "Q"
      MARKETING_POPULAR -> "W"
      ONLINE_ADS -> "I"
      PRINT_ADS -> "J"
      ECOMMERCE -> "R"
      ONLINE -> "S"
      OFFLINE -> "T"
    }

  /**
   * Decoding is case-sensitive and total only over the listed codes. An unknown or newer code
   * throws IllegalArgumentException, so a new subgroup added on the producing side makes older
   * readers reject the whole payload.
   */
  companion object {
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): `DesignSpecProto$DesignSpecSubgroupType` = when (value) {
      "A" -> POPULAR
      "U" -> SOCIAL_MEDIA_POPULAR
      "B" -> INSTAGRAM
      "C" -> FACEBOOK
      "b" -> LINKED_IN
      "K" -> WECHAT
      "L" -> PLOG
      "M" -> VLOG
      "V" -> PRINT_PRODUCTS_POPULAR
      "X" -> PRINT_PRODUCTS_GIFTS
      "Y" -> PRINT_PRODUCTS_MARKETING
      "Z" -> PRINT_PRODUCTS_STATIONERY
      "a" -> PRINT_PRODUCTS_BOOKS
      "D" -> OFFICE_DOCS
      "E" -> CARDS_INVITES
      "F" -> CLOTHING
      "G" -> WALLART_PHOTOS
      "H" -> HOME_LIVING
      "N" -> MARKETING_SUBGROUP
      "O" -> EDUCATION_SUBGROUP
      "P" -> DOC
      "Q" -> ENTERTAINMENT
      "W" -> MARKETING_POPULAR
      "I" -> ONLINE_ADS
      "J" -> PRINT_ADS
      "R" -> ECOMMERCE
      "S" -> ONLINE
      "T" -> OFFLINE
      else -> throw IllegalArgumentException(
          "unknown DesignSpecSubgroupType value: $value"
      )
    }
  }
}
