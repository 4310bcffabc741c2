/*
 * Models an audio record and its parts as Jackson-mapped Kotlin types: the Audio aggregate holds
 * file, source, licensing, rating and track-metadata values that are declared beside it. Each data
 * class hides its constructor, so code builds instances through the companion's invoke operator,
 * Jackson builds them through the @JsonCreator fromJson factory, and later changes go through
 * copySafe. Most properties and enum constants travel as short letter keys or codes, and the enums
 * that declare a code map it back through fromValue, which throws IllegalArgumentException for an
 * unknown code. The fromJson factories that take collections replace a null list or map with an
 * empty one, so those properties stay non-null after deserialization.
 */
package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.audio.dto.AudioLicensingProto.AudioLicensing
import com.lorretor.audio.dto.AudioLicensingProto.LicensingClass
import com.lorretor.ingredients.permissions.acl.proto.AclProto.AclAction

/**
 * Groups the types as nested classes and has no state or members of its own, so every type is
 * referred to as AudioProto.X, as FileReference does with AudioProto.StorageVisibility.
 */
class AudioProto {

    @ConsistentCopyVisibility
    data class AccessToken private constructor(
        @get:JsonProperty(namespace = "", value = "token") val token: String,
        @get:JsonProperty(namespace = "", value = "expiry") val expiry: Long
    ) {

        /**
         * Each named default falls back to this instance's value, so t.copySafe(expiry = t.expiry
         * + 60) keeps the token and adds 60 to the expiry. The values go to copy by position, so
         * their order must match the constructor's order.
         */
        fun copySafe(token: String = this.token, expiry: Long = this.expiry): AccessToken =
            copy(token, expiry)

        // Leaves the token itself out of the output
        override fun toString(): String =
            "${this::class.java.simpleName}{expiry=$expiry}"

        companion object {
            /**
             * Jackson calls this static factory to deserialize the object. The token parameter is
             * a non-null Kotlin String, so a JSON null for "token" fails the read instead of
             * producing an AccessToken.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(namespace = "", value = "token") token: String,
                @JsonProperty(namespace = "", value = "expiry") expiry: Long
            ): AccessToken = AccessToken(token, expiry)

            /**
             * Outside the class the private constructor is not visible, so a call written
             * AccessToken(token, expiry) resolves to this operator.
             */
            operator fun invoke(token: String, expiry: Long): AccessToken = AccessToken(token, expiry)
        }
    }

    /**
     * Five ratings travel in JSON as the codes "A" through "E", assigned in declaration order. The
     * value getter and fromValue hold the two directions of this mapping, and a change to one must
     * be made in the other as well.
     */
    enum class AgeRating {

        GENERAL,

        PARENTAL_GUIDANCE,

        GENERAL_5PLUS,

        PARENTAL_GUIDANCE_13PLUS,

        MATURE_15PLUS;

        @get:JsonValue
        val value: String
            get() = when (this) {
        GENERAL -> "A"
        PARENTAL_GUIDANCE -> "B"
        GENERAL_5PLUS -> "C"
        PARENTAL_GUIDANCE_13PLUS -> "D"
        MATURE_15PLUS -> "E"
    }

        companion object {
            /**
             * Reverses value, so fromValue("D") returns PARENTAL_GUIDANCE_13PLUS. The match is
             * exact and case-sensitive: "d", a constant name such as "GENERAL", or a new code not
             * added here reaches the else branch and throws IllegalArgumentException, which fails
             * the Jackson read of the enclosing object.
             */
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): AgeRating = when (value) {
        "A" -> GENERAL
        "B" -> PARENTAL_GUIDANCE
        "C" -> GENERAL_5PLUS
        "D" -> PARENTAL_GUIDANCE_13PLUS
        "E" -> MATURE_15PLUS
        else -> throw IllegalArgumentException("unknown AgeRating value: $value")
    }
        }
    }

    /**
     * Describes one encoded audio file, with required quality metadata and an optional storage
     * reference, url and fileUri. Audio keeps lists of these for both files and previews. The keys
     * "A" to "D" belong to this class only, because each JSON object has its own key space, and
     * the same letters name other fields in sibling classes.
     */
    @ConsistentCopyVisibility
    data class AudioFile private constructor(
        @get:JsonProperty(namespace = "", value = "A") val qualityMetadata: AudioQualityMetadata,
        @get:JsonProperty(namespace = "", value = "B") val reference: FileReference?,
        @get:JsonProperty(namespace = "", value = "C") val url: String?,
        @get:JsonProperty(namespace = "", value = "D") val fileUri: String?
    ) {

        /**
         * Every parameter defaults to the current value and is passed to copy by position, so a
         * change to the constructor order must be copied here. An explicit null, as in
         * copySafe(url = null), clears that location, while leaving the argument out keeps the old
         * value.
         */
        fun copySafe(
            qualityMetadata: AudioQualityMetadata = this.qualityMetadata,
            reference: FileReference? = this.reference,
            url: String? = this.url,
            fileUri: String? = this.fileUri
        ): AudioFile = copy(qualityMetadata, reference, url, fileUri)

        companion object {
            // Unlike invoke, this factory has no defaults. Jackson supplies null for absent
            // optional keys, so a payload that holds only "A" yields an AudioFile whose other
            // three fields are null.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(namespace = "", value = "A") qualityMetadata: AudioQualityMetadata,
                @JsonProperty(namespace = "", value = "B") reference: FileReference?,
                @JsonProperty(namespace = "", value = "C") url: String?,
                @JsonProperty(namespace = "", value = "D") fileUri: String?
            ): AudioFile = AudioFile(qualityMetadata, reference, url, fileUri)

            // Only qualityMetadata is required, so AudioFile(meta) builds a file with all three
            // locations null.
            operator fun invoke(
                qualityMetadata: AudioQualityMetadata,
                reference: FileReference? = null,
                url: String? = null,
                fileUri: String? = null
            ): AudioFile = AudioFile(qualityMetadata, reference, url, fileUri)
        }
    }

    /**
     * Pairs a required container format with an optional trimmed duration. The duration is held as
     * a Double, so a fractional value such as 12.5 is kept.
     */
    @ConsistentCopyVisibility
    data class AudioQualityMetadata private constructor(
        @get:JsonProperty(namespace = "", value = "A") val container: Container,
        @get:JsonProperty(namespace = "", value = "B") val trimmedDurationSeconds: Double?
    ) {

        /**
         * Passes both values to copy by position. copySafe(trimmedDurationSeconds = null) drops
         * the duration and keeps the container.
         */
        fun copySafe(
            container: Container = this.container,
            trimmedDurationSeconds: Double? = this.trimmedDurationSeconds
        ): AudioQualityMetadata = copy(container, trimmedDurationSeconds)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(namespace = "", value = "A") container: Container,
                @JsonProperty(namespace = "", value = "B") trimmedDurationSeconds: Double?
            ): AudioQualityMetadata = AudioQualityMetadata(container, trimmedDurationSeconds)

            // trimmedDurationSeconds defaults to null, so AudioQualityMetadata(Container.MP3)
            // carries only the format.
            operator fun invoke(
                container: Container,
                trimmedDurationSeconds: Double? = null
            ): AudioQualityMetadata = AudioQualityMetadata(container, trimmedDurationSeconds)
        }
    }

    /**
     * Two formats, written as "A" for MP3 and "B" for M4A.
     */
    enum class Container {

        MP3,

        M4A;

        @get:JsonValue
        val value: String
            get() = when (this) {
        MP3 -> "A"
        M4A -> "B"
    }

        companion object {
            /**
             * Case-sensitive reverse of value: "B" gives M4A, while "b" or "M4A" throws
             * IllegalArgumentException.
             */
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): Container = when (value) {
        "A" -> MP3
        "B" -> M4A
        else -> throw IllegalArgumentException("unknown Container value: $value")
    }
        }
    }

    /**
     * Serves only as a holder for the nested enum and has no fields or methods.
     */
    class ContentUsageRating {

        /**
         * Declares no value code and no creator, so Jackson's default enum handling writes and
         * reads it by constant name, here "COMMERCIALLY_SAFE".
         */
        enum class ContentUsageRatingType {

            COMMERCIALLY_SAFE

        }
    }

    /**
     * Holds two required ids, rootId and parentId, under keys "A" and "B". Neither may be null,
     * whether it is built in code or read from JSON.
     */
    @ConsistentCopyVisibility
    data class DerivationMetadata private constructor(
        @get:JsonProperty(namespace = "", value = "A") val rootId: String,
        @get:JsonProperty(namespace = "", value = "B") val parentId: String
    ) {

        /**
         * Passes both values to copy by position. Both are Strings, so swapping their order in the
         * constructor would swap the values silently, with no compile error.
         */
        fun copySafe(rootId: String = this.rootId, parentId: String = this.parentId): DerivationMetadata =
            copy(rootId, parentId)

        companion object {
            // Jackson reads both ids from "A" and "B". A missing id reaches a non-null parameter
            // and fails the read.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(namespace = "", value = "A") rootId: String,
                @JsonProperty(namespace = "", value = "B") parentId: String
            ): DerivationMetadata = DerivationMetadata(rootId, parentId)

            operator fun invoke(rootId: String, parentId: String): DerivationMetadata =
                DerivationMetadata(rootId, parentId)
        }
    }

  /**
   * Three constants with the codes "A" to "C" in declaration order. Audio requires a segment under
   * its key "K", so an Audio payload without a valid segment code cannot be read.
   */
  public enum class Segment {
    LISTED,

    UNLISTED,

    TRASHED;

    public val `value`: String
      @JsonValue
      get() = when (this) {
        LISTED -> "A"
        UNLISTED -> "B"
        TRASHED -> "C"
      }

    public companion object {
      /**
       * fromValue("C") returns TRASHED. Any code outside "A" to "C" throws
       * IllegalArgumentException.
       */
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): Segment = when (value) {
        "A" -> LISTED
        "B" -> UNLISTED
        "C" -> TRASHED
        else -> throw IllegalArgumentException("unknown Segment value: $value")
      }
    }
  }

  /**
   * Thirteen constants, each written as one letter from "A" to "M" in declaration order, so the
   * first constant is "A" and the last is "M". SourceRef carries one of them as its required
   * source.
   */
  public enum class Source {
    CANVA,

    EPIDEMIC_SOUND,

    AUDIOSOCKET,

    PIXABAY,

    CONTENT_APP,

    SEVEN_DIGITAL,

    VIDEO,

    SOUND_COLLECTION,

    ARTLIST,

    DISNEY,

    SEVEN_DIGITAL_AUDIOSOCKET,

    SEVEN_DIGITAL_EPIDEMIC_SOUND,

    SEVEN_DIGITAL_APM;

    /**
     * The when is exhaustive, so a fourteenth constant will not compile until it gets a letter
     * here. That letter must also be added to fromValue, which the compiler does not check.
     */
    public val `value`: String
      @JsonValue
      get() = when (this) {
        CANVA -> "A"
        EPIDEMIC_SOUND -> "B"
        AUDIOSOCKET -> "C"
        PIXABAY -> "D"
        CONTENT_APP -> "E"
        SEVEN_DIGITAL -> "F"
        VIDEO -> "G"
        SOUND_COLLECTION -> "H"
        ARTLIST -> "I"
        DISNEY -> "J"
        SEVEN_DIGITAL_AUDIOSOCKET -> "K"
        SEVEN_DIGITAL_EPIDEMIC_SOUND -> "L"
        SEVEN_DIGITAL_APM -> "M"
      }

    public companion object {
      /**
       * Maps the letters back, so "G" returns VIDEO. "N", or any lowercase letter, throws
       * IllegalArgumentException.
       */
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): Source = when (value) {
        "A" -> CANVA
        "B" -> EPIDEMIC_SOUND
        "C" -> AUDIOSOCKET
        "D" -> PIXABAY
        "E" -> CONTENT_APP
        "F" -> SEVEN_DIGITAL
        "G" -> VIDEO
        "H" -> SOUND_COLLECTION
        "I" -> ARTLIST
        "J" -> DISNEY
        "K" -> SEVEN_DIGITAL_AUDIOSOCKET
        "L" -> SEVEN_DIGITAL_EPIDEMIC_SOUND
        "M" -> SEVEN_DIGITAL_APM
        else -> throw IllegalArgumentException("unknown Source value: $value")
      }
    }
  }

  /**
   * Describes a file by a required filename and an optional bucket, key, url and fileUri, using
   * the short JsonProperty form for the same letter keys. bucket and key are nullable when read
   * from JSON but required by invoke, and they cannot be replaced afterwards. As a result,
   * code-built instances always have both, while deserialized ones may lack either.
   */
  @ConsistentCopyVisibility
  public data class SourceFile private constructor(
    /**
     * Name of the file.
     */
    @get:JsonProperty("A")
    public val filename: String,
    /**
     * Storage bucket holding the file.
     */
    @get:JsonProperty("B")
    public val bucket: String?,
    /**
     * Object key of the file within [bucket].
     */
    @get:JsonProperty("C")
    public val key: String?,
    /**
     * URL the file can be downloaded from.
     */
    @get:JsonProperty("D")
    public val url: String?,
    /**
     * URI where the file is located.
     */
    @get:JsonProperty("E")
    public val fileUri: String?,
  ) {
    // bucket and key are kept from this instance
    public fun copySafe(
      filename: String = this.filename,
      url: String? = this.url,
      fileUri: String? = this.fileUri,
    ): SourceFile = copy(
      filename = filename,
      url = url,
      fileUri = fileUri,
    )

    /**
     * Prints only bucket and fileUri, for example SourceFile{bucket=b1, fileUri=null}. String
     * concatenation prints a null value as the word null.
     */
    override fun toString(): String {
      val sb = StringBuilder(SourceFile::class.java.simpleName)
      sb.append("{")
      sb.append("bucket=" + bucket + ", ")
      sb.append("fileUri=" + fileUri)
      sb.append("}")
      return sb.toString()
    }

    public companion object {
      /**
       * Accepts null for every field except filename, which Jackson must supply from key "A".
       */
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") filename: String,
        @JsonProperty("B") bucket: String?,
        @JsonProperty("C") key: String?,
        @JsonProperty("D") url: String?,
        @JsonProperty("E") fileUri: String?,
      ): SourceFile = SourceFile(
        filename = filename,
        bucket = bucket,
        key = key,
        url = url,
        fileUri = fileUri,
      )

      /**
       * bucket and key are non-null here, unlike in fromJson, and url and fileUri default to null.
       * SourceFile("a.mp3", "b1", "k1") therefore has url and fileUri null.
       */
      public operator fun invoke(
        filename: String,
        bucket: String,
        key: String,
        url: String? = null,
        fileUri: String? = null,
      ): SourceFile = SourceFile(
        filename = filename,
        bucket = bucket,
        key = key,
        url = url,
        fileUri = fileUri,
      )
    }
  }

  /**
   * Source metadata.
   */
  @ConsistentCopyVisibility
  public data class SourceMetadata private constructor(
    /**
     * Display name of the user.
     */
    @get:JsonProperty("A")
    public val userDisplayName: String,
    /**
     * URL of the user.
     */
    @get:JsonProperty("B")
    public val userUrl: String,
  ) {
    /**
     * Both strings are required and non-null, so copySafe can only replace one or both values and
     * can never clear either.
     */
    public fun copySafe(userDisplayName: String = this.userDisplayName, userUrl: String = this.userUrl): SourceMetadata = copy(userDisplayName = userDisplayName, userUrl = userUrl)
    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") userDisplayName: String,
        @JsonProperty("B") userUrl: String,
      ): SourceMetadata = SourceMetadata(
        userDisplayName = userDisplayName,
        userUrl = userUrl,
      )

      // The constructor is private, so outside calls written SourceMetadata(name, url) resolve
      // here. There are no defaults, so both values must be given.
      public operator fun invoke(userDisplayName: String, userUrl: String): SourceMetadata = SourceMetadata(
        userDisplayName = userDisplayName,
        userUrl = userUrl,
      )
    }
  }

  /**
   * Pairs a Source constant, written under "A" through that enum's own letter code, with a
   * required sourceId and an optional version id and set id. Audio holds it under key "G".
   */
  @ConsistentCopyVisibility
  public data class SourceRef private constructor(
    /**
     * Source repo for this audio.
     */
    @get:JsonProperty("A")
    public val source: Source,
    /**
     * A source specific audio id.
     */
    @get:JsonProperty("B")
    public val sourceId: String,
    /**
     * An optional source specific version id.
     */
    @get:JsonProperty("C")
    public val sourceVersion: String?,
    /**
     * An optional source specific audio's set id for this audio.
     */
    @get:JsonProperty("D")
    public val sourceSetId: String?,
  ) {
    /**
     * Passes named arguments to copy, so reordering the constructor does not break this method.
     */
    public fun copySafe(
      source: Source = this.source,
      sourceId: String = this.sourceId,
      sourceVersion: String? = this.sourceVersion,
      sourceSetId: String? = this.sourceSetId,
    ): SourceRef = copy(
      source = source,
      sourceId = sourceId,
      sourceVersion = sourceVersion,
      sourceSetId = sourceSetId,
    )

    public companion object {
      // Jackson resolves every parameter before calling this factory. A source code that
      // Source.fromValue rejects, such as "Z", therefore fails the whole SourceRef read before the
      // factory runs.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") source: Source,
        @JsonProperty("B") sourceId: String,
        @JsonProperty("C") sourceVersion: String?,
        @JsonProperty("D") sourceSetId: String?,
      ): SourceRef = SourceRef(
        source = source,
        sourceId = sourceId,
        sourceVersion = sourceVersion,
        sourceSetId = sourceSetId,
      )

      // Only source and sourceId are required, so SourceRef(src, "id1") leaves the version and set
      // ids null.
      public operator fun invoke(
        source: Source,
        sourceId: String,
        sourceVersion: String? = null,
        sourceSetId: String? = null,
      ): SourceRef = SourceRef(
        source = source,
        sourceId = sourceId,
        sourceVersion = sourceVersion,
        sourceSetId = sourceSetId,
      )
    }
  }

  /**
   * The codes start at "B": the three constants map to "B", "C" and "D", and "A" is not a valid
   * code. FileReference holds an optional value of this type under its key "D".
   */
  public enum class StorageVisibility {
    STORAGE_VISIBILITY_PRIVATE,

    STORAGE_VISIBILITY_PUBLIC,

    STORAGE_VISIBILITY_UPLOAD;

    public val `value`: String
      @JsonValue
      get() = when (this) {
        STORAGE_VISIBILITY_PRIVATE -> "B"
        STORAGE_VISIBILITY_PUBLIC -> "C"
        STORAGE_VISIBILITY_UPLOAD -> "D"
      }

    public companion object {
      /**
       * Matches exactly "B", "C" or "D". Any other string, "A" included, throws
       * IllegalArgumentException.
       */
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): StorageVisibility = when (value) {
        "B" -> STORAGE_VISIBILITY_PRIVATE
        "C" -> STORAGE_VISIBILITY_PUBLIC
        "D" -> STORAGE_VISIBILITY_UPLOAD
        else -> throw IllegalArgumentException("unknown StorageVisibility value: $value")
      }
    }
  }

  /**
   * Declares no code, so Jackson uses the constant name "AUDIO_ENHANCE". Audio keeps a list of
   * these under key "e", which is empty when absent.
   */
  enum class Filter {
      AUDIO_ENHANCE,
  }

  enum class FingerprintingStatus(@get:JsonValue val value: String) {

      CHECK_SKIPPED("A"),

      CHECK_PENDING("B"),

      MATCH_DETECTED("C"),

      NO_MATCH_DETECTED("D");

      companion object {

          /**
           * The return type is inferred as FingerprintingStatus, because the else branch throws.
           * "C" gives MATCH_DETECTED, and unknown codes throw IllegalArgumentException.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String) = when (value) {
              "A" -> CHECK_SKIPPED
              "B" -> CHECK_PENDING
              "C" -> MATCH_DETECTED
              "D" -> NO_MATCH_DETECTED
              else -> throw IllegalArgumentException(
                      "unknown FingerprintingStatus value: $value")
          }

      }

  }

  /**
   * Holds licensing flags read and written under the keys "A", "B", "C", "F", "G" and "H"; the
   * letters "D" and "E" are not mapped in this class. The country list is never null, because both
   * factories turn a missing list into an empty one. oneTimeUseLicensable is the only nullable
   * Boolean, so it alone can tell "not set" (null) apart from false.
   */
  @ConsistentCopyVisibility
  data class LicenseScope private constructor(
          @get:JsonProperty("A")
          val countryRestrictionList: List<String>,
          @get:JsonProperty("B")
          val youtubeLicensable: Boolean,
          @get:JsonProperty("C")
          val nonlicensable: Boolean,
          @get:JsonProperty("F")
          val nonlicensableReason: NonlicensableReason?,
          @get:JsonProperty("G")
          val oneTimeUseLicensable: Boolean?,
          @get:JsonProperty("H")
          val commercialUseLicensable: Boolean
  ) {

      /**
       * Passes six values to copy by position. Four of them are Booleans, so a reordered
       * constructor could make the flags swap values silently, for example the second and third
       * trading places.
       */
      fun copySafe(
          countryRestrictionList: List<String> = this.countryRestrictionList,
          youtubeLicensable: Boolean = this.youtubeLicensable,
          nonlicensable: Boolean = this.nonlicensable,
          nonlicensableReason: NonlicensableReason? = this.nonlicensableReason,
          oneTimeUseLicensable: Boolean? = this.oneTimeUseLicensable,
          commercialUseLicensable: Boolean = this.commercialUseLicensable
      ): LicenseScope {
          return copy(
              countryRestrictionList,
              youtubeLicensable,
              nonlicensable,
              nonlicensableReason,
              oneTimeUseLicensable,
              commercialUseLicensable
          )
      }

      companion object {

          /**
           * A null or absent "A" list becomes emptyList(). {"B":true,"C":false,"H":false}
           * therefore yields countryRestrictionList = [] with nonlicensableReason and
           * oneTimeUseLicensable null.
           */
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("A") countryRestrictionList: List<String>?,
              @JsonProperty("B") youtubeLicensable: Boolean,
              @JsonProperty("C") nonlicensable: Boolean,
              @JsonProperty("F") nonlicensableReason: NonlicensableReason?,
              @JsonProperty("G") oneTimeUseLicensable: Boolean?,
              @JsonProperty("H") commercialUseLicensable: Boolean
          ): LicenseScope {
              return LicenseScope(
                  countryRestrictionList ?: emptyList(),
                  youtubeLicensable,
                  nonlicensable,
                  nonlicensableReason,
                  oneTimeUseLicensable,
                  commercialUseLicensable
              )
          }

          /**
           * commercialUseLicensable defaults to false here, but fromJson gives it no default. The
           * two flags without a default, youtubeLicensable and nonlicensable, must always be
           * passed.
           */
          operator fun invoke(
              countryRestrictionList: List<String> = emptyList(),
              youtubeLicensable: Boolean,
              nonlicensable: Boolean,
              nonlicensableReason: NonlicensableReason? = null,
              oneTimeUseLicensable: Boolean? = null,
              commercialUseLicensable: Boolean = false
          ): LicenseScope {
              return LicenseScope(
                  countryRestrictionList,
                  youtubeLicensable,
                  nonlicensable,
                  nonlicensableReason,
                  oneTimeUseLicensable,
                  commercialUseLicensable
              )
          }

      }

  }

  /**
   * Six reasons, with the codes "A" to "F" in declaration order. LicenseScope keeps at most one
   * reason, under its own key "F".
   */
  enum class NonlicensableReason(@get:JsonValue val value: String) {

      INVALID_LOCATION("A"),

      UNPAID_SUBSCRIPTION("B"),

      INVALID_SUBSCRIPTION_TYPE("C"),

      EXCEEDS_ALLOWED_TEAM_SIZE("D"),

      COPYRIGHT_CHECK_PENDING("E"),

      COPYRIGHT_MATCH_DETECTED("F");

      companion object {

          @JsonCreator
          @JvmStatic
          fun fromValue(value: String) = when (value) {
              "A" -> INVALID_LOCATION
              "B" -> UNPAID_SUBSCRIPTION
              "C" -> INVALID_SUBSCRIPTION_TYPE
              "D" -> EXCEEDS_ALLOWED_TEAM_SIZE
              "E" -> COPYRIGHT_CHECK_PENDING
              "F" -> COPYRIGHT_MATCH_DETECTED
              else -> throw IllegalArgumentException(
                      "unknown NonlicensableReason value: $value")
          }

      }

  }

  /**
   * Two recording types, coded "A" and "B". TrackMetadata holds an optional one under key "T".
   */
  enum class RecordingType(@get:JsonValue val value: String) {

      MUSIC("A"),

      SFX("B");

      companion object {

          /**
           * "B" returns SFX. Any other code except "A" throws IllegalArgumentException.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String) = when (value) {
              "A" -> MUSIC
              "B" -> SFX
              else -> throw IllegalArgumentException("unknown RecordingType value: $value")
          }

      }

  }

  /**
   * Five statuses with the codes "A" to "E". Audio holds an optional status under key "W", so null
   * there means no status at all, which is distinct from NOT_APPLICABLE ("A").
   */
  enum class ReviewStatus(@get:JsonValue val value: String) {

      NOT_APPLICABLE("A"),

      UNREVIEWED("B"),

      APPROVED("C"),

      REJECTED("D"),

      HARD_REJECTED("E");

      companion object {

          /**
           * "D" gives REJECTED and "E" gives HARD_REJECTED. Codes are matched exactly, so
           * lowercase letters throw.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String) = when (value) {
              "A" -> NOT_APPLICABLE
              "B" -> UNREVIEWED
              "C" -> APPROVED
              "D" -> REJECTED
              "E" -> HARD_REJECTED
              else ->
                  throw IllegalArgumentException("unknown ReviewStatus value: $value")
          }

      }

  }

  /**
   * The aggregate record. Its keys are case-sensitive single letters and both cases are in use, so
   * "f" (extension) and "F" (trashed), "c" (aiGenerated) and "C" (user), and "b" (canAiTrain) and
   * "B" (brand) are separate fields. A new field needs a letter that is free and that matches
   * between its getter and fromJson. The required fields are id, brand, status, restrictedAccess,
   * licensing, segment, modifiedDate and creationDate. The generated equals compares every
   * property, accessToken and extension included.
   */
  @ConsistentCopyVisibility
  data class Audio private constructor(
    @get:JsonProperty("A")
    val id: String,
    @get:JsonProperty("f")
    val extension: String?,
    @get:JsonProperty("B")
    val brand: String,
    @get:JsonProperty("C")
    val user: String?,
    @get:JsonProperty("h")
    val createdByUser: String?,
    @get:JsonProperty("D")
    val status: String,
    @get:JsonProperty("E")
    val restrictedAccess: Boolean,
    @get:JsonProperty("J")
    val licensing: AudioLicensing,
    @get:JsonProperty("V")
    val licensingClass: LicensingClass?,
    @get:JsonProperty("F")
    val trashed: Boolean?,
    @get:JsonProperty("K")
    val segment: Segment,
    @get:JsonProperty("P")
    val segmentLocked: Boolean?,
    @get:JsonProperty("Q")
    val segmentModifiedDate: Long?,
    @get:JsonProperty("G")
    val source: SourceRef?,
    @get:JsonProperty("H")
    val files: List<AudioFile>,
    @get:JsonProperty("Z")
    val previews: List<AudioFile>,
    @get:JsonProperty("M")
    val sourceFile: SourceFile?,
    @get:JsonProperty("Y")
    val ageRating: AgeRating?,
    @get:JsonProperty("I")
    val metadata: TrackMetadata?,
    @get:JsonProperty("U")
    val localizedMetadata: Map<String, Any>,
    @get:JsonProperty("L")
    val failureReason: String?,
    @get:JsonProperty("N")
    val aclAllowedActions: List<AclAction>,
    @get:JsonProperty("O")
    val acl: List<Any>,
    @get:JsonProperty("T")
    val accessToken: AccessToken?,
    @get:JsonProperty("R")
    val modifiedDate: Long,
    @get:JsonProperty("S")
    val creationDate: Long,
    @get:JsonProperty("W")
    val reviewStatus: ReviewStatus?,
    @get:JsonProperty("X")
    val syncId: String?,
    @get:JsonProperty("a")
    val licenseScope: LicenseScope?,
    @get:JsonProperty("c")
    val aiGenerated: Boolean?,
    @get:JsonProperty("b")
    val canAiTrain: Boolean?,
    @get:JsonProperty("d")
    val derivationMetadata: DerivationMetadata?,
    @get:JsonProperty("e")
    val filters: List<Filter>
  ) {
    // The only way outside code can derive a changed Audio, since copy is private. All the values
    // go to copy by position, and neighbours of one type, such as user and createdByUser or
    // modifiedDate and creationDate, would swap silently if the constructor were reordered. For
    // example, a.copySafe(modifiedDate = a.modifiedDate + 1000) changes only the modification
    // time.
    fun copySafe(
      id: String = this.id,
      extension: String? = this.extension,
      brand: String = this.brand,
      user: String? = this.user,
      createdByUser: String? = this.createdByUser,
      status: String = this.status,
      restrictedAccess: Boolean = this.restrictedAccess,
      licensing: AudioLicensing = this.licensing,
      licensingClass: LicensingClass? = this.licensingClass,
      trashed: Boolean? = this.trashed,
      segment: Segment = this.segment,
      segmentLocked: Boolean? = this.segmentLocked,
      segmentModifiedDate: Long? = this.segmentModifiedDate,
      source: SourceRef? = this.source,
      files: List<AudioFile> = this.files,
      previews: List<AudioFile> = this.previews,
      sourceFile: SourceFile? = this.sourceFile,
      ageRating: AgeRating? = this.ageRating,
      metadata: TrackMetadata? = this.metadata,
      localizedMetadata: Map<String, Any> = this.localizedMetadata,
      failureReason: String? = this.failureReason,
      aclAllowedActions: List<AclAction> = this.aclAllowedActions,
      acl: List<Any> = this.acl,
      accessToken: AccessToken? = this.accessToken,
      modifiedDate: Long = this.modifiedDate,
      creationDate: Long = this.creationDate,
      reviewStatus: ReviewStatus? = this.reviewStatus,
      syncId: String? = this.syncId,
      licenseScope: LicenseScope? = this.licenseScope,
      aiGenerated: Boolean? = this.aiGenerated,
      canAiTrain: Boolean? = this.canAiTrain,
      derivationMetadata: DerivationMetadata? = this.derivationMetadata,
      filters: List<Filter> = this.filters
    ): Audio = copy(id, extension, brand, user, createdByUser, status, restrictedAccess,
        licensing, licensingClass, trashed, segment, segmentLocked, segmentModifiedDate, source,
        files, previews, sourceFile, ageRating, metadata, localizedMetadata, failureReason,
        aclAllowedActions, acl, accessToken, modifiedDate, creationDate, reviewStatus, syncId,
        licenseScope, aiGenerated, canAiTrain, derivationMetadata, filters)

    // The extension is left out of the string form.
    override fun toString(): String {
      // Nested values print through their own toString, so accessToken shows only its expiry,
      // sourceFile shows only bucket and fileUri, and metadata drops title, keywords and
      // description. The other properties appear in constructor order.
      val builder = StringBuilder(Audio::class.java.simpleName)
      builder.append("{")
      builder.append("id=$id")
      builder.append(", ")
      builder.append("brand=$brand")
      builder.append(", ")
      builder.append("user=$user")
      builder.append(", ")
      builder.append("createdByUser=$createdByUser")
      builder.append(", ")
      builder.append("status=$status")
      builder.append(", ")
      builder.append("restrictedAccess=$restrictedAccess")
      builder.append(", ")
      builder.append("licensing=$licensing")
      builder.append(", ")
      builder.append("licensingClass=$licensingClass")
      builder.append(", ")
      builder.append("trashed=$trashed")
      builder.append(", ")
      builder.append("segment=$segment")
      builder.append(", ")
      builder.append("segmentLocked=$segmentLocked")
      builder.append(", ")
      builder.append("segmentModifiedDate=$segmentModifiedDate")
      builder.append(", ")
      builder.append("source=$source")
      builder.append(", ")
      builder.append("files=$files")
      builder.append(", ")
      builder.append("previews=$previews")
      builder.append(", ")
      builder.append("sourceFile=$sourceFile")
      builder.append(", ")
      builder.append("ageRating=$ageRating")
      builder.append(", ")
      builder.append("metadata=$metadata")
      builder.append(", ")
      builder.append("localizedMetadata=$localizedMetadata")
      builder.append(", ")
      builder.append("failureReason=$failureReason")
      builder.append(", ")
      builder.append("aclAllowedActions=$aclAllowedActions")
      builder.append(", ")
      builder.append("acl=$acl")
      builder.append(", ")
      builder.append("accessToken=$accessToken")
      builder.append(", ")
      builder.append("modifiedDate=$modifiedDate")
      builder.append(", ")
      builder.append("creationDate=$creationDate")
      builder.append(", ")
      builder.append("reviewStatus=$reviewStatus")
      builder.append(", ")
      builder.append("syncId=$syncId")
      builder.append(", ")
      builder.append("licenseScope=$licenseScope")
      builder.append(", ")
      builder.append("aiGenerated=$aiGenerated")
      builder.append(", ")
      builder.append("canAiTrain=$canAiTrain")
      builder.append(", ")
      // Ends the chain with the last two properties and the closing brace. A new property must be
      // appended in this builder as well, or it will not appear in the string form.
      return builder.append("derivationMetadata=$derivationMetadata").append(", ")
          .append("filters=$filters").append("}").toString()
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        id: String,
        @JsonProperty("f")
        extension: String?,
        @JsonProperty("B")
        brand: String,
        @JsonProperty("C")
        user: String?,
        @JsonProperty("h")
        createdByUser: String?,
        @JsonProperty("D")
        status: String,
        @JsonProperty("E")
        restrictedAccess: Boolean,
        @JsonProperty("J")
        licensing: AudioLicensing,
        @JsonProperty("V")
        licensingClass: LicensingClass?,
        @JsonProperty("F")
        trashed: Boolean?,
        @JsonProperty("K")
        segment: Segment,
        @JsonProperty("P")
        segmentLocked: Boolean?,
        @JsonProperty("Q")
        segmentModifiedDate: Long?,
        @JsonProperty("G")
        source: SourceRef?,
        @JsonProperty("H")
        files: List<AudioFile>?,
        @JsonProperty("Z")
        previews: List<AudioFile>?,
        @JsonProperty("M")
        sourceFile: SourceFile?,
        @JsonProperty("Y")
        ageRating: AgeRating?,
        @JsonProperty("I")
        metadata: TrackMetadata?,
        @JsonProperty("U")
        localizedMetadata: Map<String, Any>?,
        @JsonProperty("L")
        failureReason: String?,
        @JsonProperty("N")
        aclAllowedActions: List<AclAction>?,
        @JsonProperty("O")
        acl: List<Any>?,
        @JsonProperty("T")
        accessToken: AccessToken?,
        @JsonProperty("R")
        modifiedDate: Long,
        @JsonProperty("S")
        creationDate: Long,
        @JsonProperty("W")
        reviewStatus: ReviewStatus?,
        @JsonProperty("X")
        syncId: String?,
        @JsonProperty("a")
        licenseScope: LicenseScope?,
        @JsonProperty("c")
        aiGenerated: Boolean?,
        @JsonProperty("b")
        canAiTrain: Boolean?,
        @JsonProperty("d")
        derivationMetadata: DerivationMetadata?,
        @JsonProperty("e")
        filters: List<Filter>?
      ): Audio = Audio(id, extension, brand, user, createdByUser, status, restrictedAccess, licensing,
          licensingClass, trashed, segment, segmentLocked, segmentModifiedDate, source,
          files ?: emptyList(), previews ?: emptyList(), sourceFile, ageRating, metadata,
          localizedMetadata ?: emptyMap(), failureReason, aclAllowedActions ?: emptyList(),
          acl ?: emptyList(), accessToken, modifiedDate, creationDate, reviewStatus, syncId,
          licenseScope, aiGenerated, canAiTrain, derivationMetadata, filters
          ?: emptyList())

      /**
       * The code-side builder that matches fromJson: the eight required fields have no default,
       * every nullable field defaults to null, and each collection defaults to empty. Audio(id =
       * "a1", brand = "b1", status = "s", restrictedAccess = false, licensing = lic, segment =
       * Segment.LISTED, modifiedDate = 2L, creationDate = 1L) is therefore a complete call.
       */
      operator fun invoke(
        id: String,
        extension: String? = null,
        brand: String,
        user: String? = null,
        createdByUser: String? = null,
        status: String,
        restrictedAccess: Boolean,
        licensing: AudioLicensing,
        licensingClass: LicensingClass? = null,
        trashed: Boolean? = null,
        segment: Segment,
        segmentLocked: Boolean? = null,
        segmentModifiedDate: Long? = null,
        source: SourceRef? = null,
        files: List<AudioFile> = emptyList(),
        previews: List<AudioFile> = emptyList(),
        sourceFile: SourceFile? = null,
        ageRating: AgeRating? = null,
        metadata: TrackMetadata? = null,
        localizedMetadata: Map<String, Any> = emptyMap(),
        failureReason: String? = null,
        aclAllowedActions: List<AclAction> = emptyList(),
        acl: List<Any> = emptyList(),
        accessToken: AccessToken? = null,
        modifiedDate: Long,
        creationDate: Long,
        reviewStatus: ReviewStatus? = null,
        syncId: String? = null,
        licenseScope: LicenseScope? = null,
        aiGenerated: Boolean? = null,
        canAiTrain: Boolean? = null,
        derivationMetadata: DerivationMetadata? = null,
        filters: List<Filter> = emptyList()
      ): Audio = Audio(id, extension, brand, user, createdByUser, status, restrictedAccess, licensing,
          licensingClass, trashed, segment, segmentLocked, segmentModifiedDate, source, files, previews,
          sourceFile, ageRating, metadata, localizedMetadata, failureReason, aclAllowedActions, acl,
          accessToken, modifiedDate, creationDate, reviewStatus, syncId, licenseScope, aiGenerated,
          canAiTrain, derivationMetadata, filters)
    }
  }

  /**
   * Locates a stored file by bucket and key, with an optional fileUri and an optional
   * StorageVisibility. As with SourceFile, invoke requires bucket and key while fromJson accepts
   * nulls, and copySafe cannot change them, so only deserialized references can lack either value.
   */
  @ConsistentCopyVisibility
  data class FileReference private constructor(
          @get:JsonProperty("A")
          val bucket: String?,
          @get:JsonProperty("B")
          val key: String?,
          @get:JsonProperty("C")
          val fileUri: String?,
          @get:JsonProperty("D")
          val storageVisibility: AudioProto.StorageVisibility?
  ) {

      /**
       * Named arguments to copy leave bucket and key as they are. Only fileUri and
       * storageVisibility can be replaced, as in ref.copySafe(storageVisibility =
       * StorageVisibility.STORAGE_VISIBILITY_PUBLIC).
       */
      fun copySafe(
          fileUri: String? = this.fileUri,
          storageVisibility: AudioProto.StorageVisibility? = this.storageVisibility
      ): FileReference {
          return copy(
              fileUri = fileUri,
              storageVisibility = storageVisibility
          )
      }

      companion object {

          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("A") bucket: String?,
              @JsonProperty("B") key: String?,
              @JsonProperty("C") fileUri: String?,
              @JsonProperty("D") storageVisibility: AudioProto.StorageVisibility?
          ): FileReference {
              // All four fields pass through unchanged, nulls included. A storageVisibility code
              // other than "B", "C" or "D" has already failed in StorageVisibility.fromValue
              // before this point.
              return FileReference(bucket, key, fileUri, storageVisibility)
          }

          /**
           * Outside callers reach the private constructor only through this operator.
           * FileReference("b1", "k1") has fileUri and storageVisibility null.
           */
          operator fun invoke(
              bucket: String,
              key: String,
              fileUri: String? = null,
              storageVisibility: AudioProto.StorageVisibility? = null
          ): FileReference {
              return FileReference(bucket, key, fileUri, storageVisibility)
          }

      }

  }

  /**
   * Track-level data that Audio holds under key "I". durationSeconds2 is the only required field,
   * a non-null Double with no default in either factory, while the Int durationSeconds is
   * optional. Every list field is non-null and empty when absent. The keys use both cases, as in
   * Audio: "l" is aiGenerated while "L" is hasVocals, and "h" is contentUsageRatings while "H" is
   * artist.
   */
  @Suppress("DataClassShouldBeImmutable")
  data class TrackMetadata private constructor(
    @get:JsonProperty("A") val durationSeconds: Int?,
    @get:JsonProperty("Q") val durationSeconds2: Double,
    @get:JsonProperty("B") val albumCover: List<Any>,
    @get:JsonProperty("C") val title: String?,
    @get:JsonProperty("T") val recordingType: RecordingType?,
    @get:JsonProperty("D") val genre: List<String>,
    @get:JsonProperty("S") val subgenre: List<String>,
    @get:JsonProperty("U") val genre2: List<Any>,
    @get:JsonProperty("E") val mood: List<String>,
    @get:JsonProperty("F") val bpm: Int?,
    @get:JsonProperty("G") val tempo: List<String>,
    @get:JsonProperty("H") val artist: List<String>,
    @get:JsonProperty("Y") val album: String?,
    @get:JsonProperty("I") val label: String?,
    @get:JsonProperty("J") val producer: List<String>,
    @get:JsonProperty("K") val composer: List<String>,
    @get:JsonProperty("L") val hasVocals: Boolean?,
    @get:JsonProperty("l") val aiGenerated: Boolean?,
    @get:JsonProperty("V") val ageRating: AgeRating?,
    @get:JsonProperty("h") val contentUsageRatings: List<Any>,
    @get:JsonProperty("M") val releaseDate: Long?,
    @get:JsonProperty("N") val keywords: List<String>,
    @get:JsonProperty("O") val description: String?,
    @get:JsonProperty("P") val sourceMetadata: SourceMetadata?,
    @get:JsonProperty("W") val licensorId: String?,
    @get:JsonProperty("X") val licensorName: String?,
    @get:JsonProperty("Z") val isrc: String?,
    @get:JsonProperty("a") val artistId: String?,
    @get:JsonProperty("b") val releaseOriginalYear: String?,
    @get:JsonProperty("c") val releaseType: String?,
    @get:JsonProperty("d") val releaseVersion: String?,
    @get:JsonProperty("e") val labelCopyrightStatement: String?,
    @get:JsonProperty("f") val countryRestrictionList: List<String>,
    @get:JsonProperty("i") val fingerprintingStatus: FingerprintingStatus?,
    @get:JsonProperty("k") val copyrightMatches: List<Any>
  ) {
    // Uses named arguments to copy, so it keeps working if the constructor order changes. Every
    // new property still needs its own parameter here, or copySafe cannot set it.
    fun copySafe(
      durationSeconds: Int? = this.durationSeconds,
      durationSeconds2: Double = this.durationSeconds2,
      albumCover: List<Any> = this.albumCover,
      title: String? = this.title,
      recordingType: RecordingType? = this.recordingType,
      genre: List<String> = this.genre,
      subgenre: List<String> = this.subgenre,
      genre2: List<Any> = this.genre2,
      mood: List<String> = this.mood,
      bpm: Int? = this.bpm,
      tempo: List<String> = this.tempo,
      artist: List<String> = this.artist,
      album: String? = this.album,
      label: String? = this.label,
      producer: List<String> = this.producer,
      composer: List<String> = this.composer,
      hasVocals: Boolean? = this.hasVocals,
      aiGenerated: Boolean? = this.aiGenerated,
      ageRating: AgeRating? = this.ageRating,
      contentUsageRatings: List<Any> = this.contentUsageRatings,
      releaseDate: Long? = this.releaseDate,
      keywords: List<String> = this.keywords,
      description: String? = this.description,
      sourceMetadata: SourceMetadata? = this.sourceMetadata,
      licensorId: String? = this.licensorId,
      licensorName: String? = this.licensorName,
      isrc: String? = this.isrc,
      artistId: String? = this.artistId,
      releaseOriginalYear: String? = this.releaseOriginalYear,
      releaseType: String? = this.releaseType,
      releaseVersion: String? = this.releaseVersion,
      labelCopyrightStatement: String? = this.labelCopyrightStatement,
      countryRestrictionList: List<String> = this.countryRestrictionList,
      fingerprintingStatus: FingerprintingStatus? = this.fingerprintingStatus,
      copyrightMatches: List<Any> = this.copyrightMatches
    ): TrackMetadata = copy(
        durationSeconds = durationSeconds,
        durationSeconds2 = durationSeconds2,
        albumCover = albumCover,
        title = title,
        recordingType = recordingType,
        genre = genre,
        subgenre = subgenre,
        genre2 = genre2,
        mood = mood,
        bpm = bpm,
        tempo = tempo,
        artist = artist,
        album = album,
        label = label,
        producer = producer,
        composer = composer,
        hasVocals = hasVocals,
        aiGenerated = aiGenerated,
        ageRating = ageRating,
        contentUsageRatings = contentUsageRatings,
        releaseDate = releaseDate,
        keywords = keywords,
        description = description,
        sourceMetadata = sourceMetadata,
        licensorId = licensorId,
        licensorName = licensorName,
        isrc = isrc,
        artistId = artistId,
        releaseOriginalYear = releaseOriginalYear,
        releaseType = releaseType,
        releaseVersion = releaseVersion,
        labelCopyrightStatement = labelCopyrightStatement,
        countryRestrictionList = countryRestrictionList,
        fingerprintingStatus = fingerprintingStatus,
        copyrightMatches = copyrightMatches
    )

    // title, keywords and description are left out of the string form
    override fun toString(): String {
      // album, label, the licensor fields and labelCopyrightStatement are still printed. Each
      // entry except the last is followed by ", ".
      val builder = StringBuilder(TrackMetadata::class.java.simpleName)
      builder.append("{")
      builder.append("durationSeconds=$durationSeconds")
      builder.append(", ")
      builder.append("durationSeconds2=$durationSeconds2")
      builder.append(", ")
      builder.append("albumCover=$albumCover")
      builder.append(", ")
      builder.append("recordingType=$recordingType")
      builder.append(", ")
      builder.append("genre=$genre")
      builder.append(", ")
      builder.append("subgenre=$subgenre")
      builder.append(", ")
      builder.append("genre2=$genre2")
      builder.append(", ")
      builder.append("mood=$mood")
      builder.append(", ")
      builder.append("bpm=$bpm")
      builder.append(", ")
      builder.append("tempo=$tempo")
      builder.append(", ")
      builder.append("artist=$artist")
      builder.append(", ")
      builder.append("album=$album")
      builder.append(", ")
      builder.append("label=$label")
      builder.append(", ")
      builder.append("producer=$producer")
      builder.append(", ")
      builder.append("composer=$composer")
      builder.append(", ")
      builder.append("hasVocals=$hasVocals")
      builder.append(", ")
      builder.append("aiGenerated=$aiGenerated")
      builder.append(", ")
      builder.append("ageRating=$ageRating")
      builder.append(", ")
      builder.append("contentUsageRatings=$contentUsageRatings")
      builder.append(", ")
      builder.append("releaseDate=$releaseDate")
      builder.append(", ")
      builder.append("sourceMetadata=$sourceMetadata")
      builder.append(", ")
      builder.append("licensorId=$licensorId")
      builder.append(", ")
      builder.append("licensorName=$licensorName")
      builder.append(", ")
      builder.append("isrc=$isrc")
      builder.append(", ")
      builder.append("artistId=$artistId")
      builder.append(", ")
      builder.append("releaseOriginalYear=$releaseOriginalYear")
      builder.append(", ")
      builder.append("releaseType=$releaseType")
      builder.append(", ")
      builder.append("releaseVersion=$releaseVersion")
      builder.append(", ")
      builder.append("labelCopyrightStatement=$labelCopyrightStatement")
      builder.append(", ")
      builder.append("countryRestrictionList=$countryRestrictionList")
      builder.append(", ")
      builder.append("fingerprintingStatus=$fingerprintingStatus")
      builder.append(", ")
      // The last entry has no trailing separator, so a property appended after it needs a ", "
      // first.
      builder.append("copyrightMatches=$copyrightMatches")
      builder.append("}")
      return builder.toString()
    }

    companion object {
      /**
       * Only durationSeconds2 lacks a default, so TrackMetadata(durationSeconds2 = 180.0) builds a
       * record with every list empty and every other field null.
       */
      operator fun invoke(
        durationSeconds: Int? = null,
        durationSeconds2: Double,
        albumCover: List<Any> = emptyList(),
        title: String? = null,
        recordingType: RecordingType? = null,
        genre: List<String> = emptyList(),
        subgenre: List<String> = emptyList(),
        genre2: List<Any> = emptyList(),
        mood: List<String> = emptyList(),
        bpm: Int? = null,
        tempo: List<String> = emptyList(),
        artist: List<String> = emptyList(),
        album: String? = null,
        label: String? = null,
        producer: List<String> = emptyList(),
        composer: List<String> = emptyList(),
        hasVocals: Boolean? = null,
        aiGenerated: Boolean? = null,
        ageRating: AgeRating? = null,
        contentUsageRatings: List<Any> = emptyList(),
        releaseDate: Long? = null,
        keywords: List<String> = emptyList(),
        description: String? = null,
        sourceMetadata: SourceMetadata? = null,
        licensorId: String? = null,
        licensorName: String? = null,
        isrc: String? = null,
        artistId: String? = null,
        releaseOriginalYear: String? = null,
        releaseType: String? = null,
        releaseVersion: String? = null,
        labelCopyrightStatement: String? = null,
        countryRestrictionList: List<String> = emptyList(),
        fingerprintingStatus: FingerprintingStatus? = null,
        copyrightMatches: List<Any> = emptyList()
      ): TrackMetadata = TrackMetadata(
        durationSeconds = durationSeconds,
        durationSeconds2 = durationSeconds2,
        albumCover = albumCover,
        title = title,
        recordingType = recordingType,
        genre = genre,
        subgenre = subgenre,
        genre2 = genre2,
        mood = mood,
        bpm = bpm,
        tempo = tempo,
        artist = artist,
        album = album,
        label = label,
        producer = producer,
        composer = composer,
        hasVocals = hasVocals,
        aiGenerated = aiGenerated,
        ageRating = ageRating,
        contentUsageRatings = contentUsageRatings,
        releaseDate = releaseDate,
        keywords = keywords,
        description = description,
        sourceMetadata = sourceMetadata,
        licensorId = licensorId,
        licensorName = licensorName,
        isrc = isrc,
        artistId = artistId,
        releaseOriginalYear = releaseOriginalYear,
        releaseType = releaseType,
        releaseVersion = releaseVersion,
        labelCopyrightStatement = labelCopyrightStatement,
        countryRestrictionList = countryRestrictionList,
        fingerprintingStatus = fingerprintingStatus,
        copyrightMatches = copyrightMatches
      )

      /**
       * Jackson's factory, which turns each null or absent list into emptyList(). For example,
       * {"Q":95.5,"D":["rock"]} gives durationSeconds2 = 95.5, genre = [rock], mood = [] and title
       * null. Enum-typed fields such as "T", "V" and "i" are decoded first by their own fromValue,
       * so an unknown code fails the read.
       */
      @JvmStatic
      @JsonCreator
      @Suppress("FunctionParameterNaming", "LongParameterList")
      fun fromJson(
        @JsonProperty("A") durationSeconds: Int?,
        @JsonProperty("Q") durationSeconds2: Double,
        @JsonProperty("B") albumCover: List<Any>?,
        @JsonProperty("C") title: String?,
        @JsonProperty("T") recordingType: RecordingType?,
        @JsonProperty("D") genre: List<String>?,
        @JsonProperty("S") subgenre: List<String>?,
        @JsonProperty("U") genre2: List<Any>?,
        @JsonProperty("E") mood: List<String>?,
        @JsonProperty("F") bpm: Int?,
        @JsonProperty("G") tempo: List<String>?,
        @JsonProperty("H") artist: List<String>?,
        @JsonProperty("Y") album: String?,
        @JsonProperty("I") label: String?,
        @JsonProperty("J") producer: List<String>?,
        @JsonProperty("K") composer: List<String>?,
        @JsonProperty("L") hasVocals: Boolean?,
        @JsonProperty("l") aiGenerated: Boolean?,
        @JsonProperty("V") ageRating: AgeRating?,
        @JsonProperty("h") contentUsageRatings: List<Any>?,
        @JsonProperty("M") releaseDate: Long?,
        @JsonProperty("N") keywords: List<String>?,
        @JsonProperty("O") description: String?,
        @JsonProperty("P") sourceMetadata: SourceMetadata?,
        @JsonProperty("W") licensorId: String?,
        @JsonProperty("X") licensorName: String?,
        @JsonProperty("Z") isrc: String?,
        @JsonProperty("a") artistId: String?,
        @JsonProperty("b") releaseOriginalYear: String?,
        @JsonProperty("c") releaseType: String?,
        @JsonProperty("d") releaseVersion: String?,
        @JsonProperty("e") labelCopyrightStatement: String?,
        @JsonProperty("f") countryRestrictionList: List<String>?,
        @JsonProperty("i") fingerprintingStatus: FingerprintingStatus?,
        @JsonProperty("k") copyrightMatches: List<Any>?
      ): TrackMetadata = TrackMetadata(
        durationSeconds = durationSeconds,
        durationSeconds2 = durationSeconds2,
        albumCover = albumCover ?: emptyList(),
        title = title,
        recordingType = recordingType,
        genre = genre ?: emptyList(),
        subgenre = subgenre ?: emptyList(),
        genre2 = genre2 ?: emptyList(),
        mood = mood ?: emptyList(),
        bpm = bpm,
        tempo = tempo ?: emptyList(),
        artist = artist ?: emptyList(),
        album = album,
        label = label,
        producer = producer ?: emptyList(),
        composer = composer ?: emptyList(),
        hasVocals = hasVocals,
        aiGenerated = aiGenerated,
        ageRating = ageRating,
        contentUsageRatings = contentUsageRatings ?: emptyList(),
        releaseDate = releaseDate,
        keywords = keywords ?: emptyList(),
        description = description,
        sourceMetadata = sourceMetadata,
        licensorId = licensorId,
        licensorName = licensorName,
        isrc = isrc,
        artistId = artistId,
        releaseOriginalYear = releaseOriginalYear,
        releaseType = releaseType,
        releaseVersion = releaseVersion,
        labelCopyrightStatement = labelCopyrightStatement,
        countryRestrictionList = countryRestrictionList ?: emptyList(),
        fingerprintingStatus = fingerprintingStatus,
        copyrightMatches = copyrightMatches ?: emptyList()
      )
    }
  }
}
