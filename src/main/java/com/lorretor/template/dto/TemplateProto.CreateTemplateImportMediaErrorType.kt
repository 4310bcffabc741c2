package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CreateTemplateImportMediaErrorType {
  /**
   * NotFoundMedia if a media referenced by the design could not be found.
   */
  NOT_FOUND_MEDIA,
  /**
   * ForbiddenMedia if the user attempting to import a template
   * does not have permission to view a media referenced by the design.
   * The user is forbidden from viewing the media.
   */
  FORBIDDEN_MEDIA,
  /**
   * NotFoundRootMedia if the user attempting to import a template has copied or forked a design
   * with a media referenced by the design that was not found.
   */
  NOT_FOUND_ROOT_MEDIA,
  /**
   * ForbiddenRootMedia if the user attempting to import a template was forked or copied with
   * a media referenced by the design they did not have permission to view.
   * The user is forbidden from viewing the media.
   */
  FORBIDDEN_ROOT_MEDIA,
  /**
   * LegacyMedia is thrown when media does not have a
   * media global asset identifier (media GAI).
   */
  LEGACY_MEDIA,
  /**
   * UnapprovedMedia if the media is not approved.
   */
  UNAPPROVED_MEDIA,
  /**
   * PremiumMedia if the media is premium.
   */
  PREMIUM_MEDIA,
  /**
   * PrivateMedia is thrown when a media can not be used
   * because it is private. Only public media
   * can be used in a template.
   */
  PRIVATE_MEDIA,
  /**
   * ThirdPartyMedia is thrown when a third party media is used.
   */
  THIRD_PARTY_MEDIA,
  /**
   * NotAllowlistedDerivedMedia is thrown when a derived media can not be used
   * because it is not allowlisted.
   */
  NOT_ALLOWLISTED_DERIVED_MEDIA,
  /**
   * ThirdPartyDerivedMedia is thrown when a derived third party media can not be used
   * because it does not have a derived ID.
   */
  THIRD_PARTY_DERIVED_MEDIA,
  /**
   * ProLibraryDerivedMedia if a media uses a derived Pro library media.
   */
  PRO_LIBRARY_DERIVED_MEDIA,
  /**
   * LowQualityMedia if the media has low resolution.
   */
  LOW_QUALITY_MEDIA,
  /**
   * if the uploaded media type is not a valid type.
   */
  UNSUPPORTED_MEDIA;

  /**
   * Codes do not follow declaration order: NOT_FOUND_MEDIA is declared first but writes "E", while
   * LEGACY_MEDIA writes "A". Reordering constants is harmless, but editing a letter changes the
   * wire meaning of existing data. A new constant needs the next free letter, currently "O", added
   * both here and in fromValue.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      LEGACY_MEDIA -> "A"

      UNAPPROVED_MEDIA -> "B"

      PREMIUM_MEDIA -> "C"

      FORBIDDEN_MEDIA -> "D"

      NOT_FOUND_MEDIA -> "E"

      LOW_QUALITY_MEDIA -> "F"

      PRIVATE_MEDIA -> "G"

      NOT_ALLOWLISTED_DERIVED_MEDIA -> "H"

      THIRD_PARTY_DERIVED_MEDIA -> "I"

      THIRD_PARTY_MEDIA -> "J"

      NOT_FOUND_ROOT_MEDIA -> "K"

      FORBIDDEN_ROOT_MEDIA -> "L"

      PRO_LIBRARY_DERIVED_MEDIA -> "M"

      UNSUPPORTED_MEDIA -> "N"
    }

  companion object {
    /**
     * This must remain the exact inverse of the getter, covering all fourteen codes "A" through
     * "N"; a letter missing here makes serialization of that constant succeed but deserialization
     * throw IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): CreateTemplateImportMediaErrorType = when(value) {
      "A" -> LEGACY_MEDIA

      "B" -> UNAPPROVED_MEDIA

      "C" -> PREMIUM_MEDIA

      "D" -> FORBIDDEN_MEDIA

      "E" -> NOT_FOUND_MEDIA

      "F" -> LOW_QUALITY_MEDIA

      "G" -> PRIVATE_MEDIA

      "H" -> NOT_ALLOWLISTED_DERIVED_MEDIA

      "I" -> THIRD_PARTY_DERIVED_MEDIA

      "J" -> THIRD_PARTY_MEDIA

      "K" -> NOT_FOUND_ROOT_MEDIA

      "L" -> FORBIDDEN_ROOT_MEDIA

      "M" -> PRO_LIBRARY_DERIVED_MEDIA

      "N" -> UNSUPPORTED_MEDIA

      else -> throw IllegalArgumentException("unknown CreateTemplateImportMediaErrorType value: " +
          value)
    }
  }
}
