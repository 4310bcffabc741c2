package com.lorretor.document.dto

import com.lorretor.audio.dto.AudioProto.NonlicensableReason
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class DocumentBaseProto {
  /**
   * The constructor and generated copy are private; build through invoke or fromJson and change
   * fields with copySafe.
   */
  @ConsistentCopyVisibility
  data class AudioLicenseScope private constructor(
    @get:JsonProperty("A") val nonlicensableReason: NonlicensableReason?,
    @get:JsonProperty("B") val youtubeLicensable: Boolean
  ) {
    fun copySafe(
      nonlicensableReason: NonlicensableReason? = this.nonlicensableReason,
      youtubeLicensable: Boolean = this.youtubeLicensable
    ): AudioLicenseScope = copy(nonlicensableReason, youtubeLicensable)

    companion object {
      // JSON keys are "A" and "B", matching the getter annotations, so property names can change
      // without altering the format.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") nonlicensableReason: NonlicensableReason?,
        @JsonProperty("B") youtubeLicensable: Boolean
      ): AudioLicenseScope = AudioLicenseScope(nonlicensableReason, youtubeLicensable)

      // Only nonlicensableReason defaults to null here; youtubeLicensable must always be given.
      operator fun invoke(
        nonlicensableReason: NonlicensableReason? = null,
        youtubeLicensable: Boolean
      ): AudioLicenseScope = AudioLicenseScope(nonlicensableReason, youtubeLicensable)
    }
  }

  @ConsistentCopyVisibility
  data class AudioQualityMetadata private constructor(
    @get:JsonProperty("A") val container: AudioContainer
  ) {
    fun copySafe(
      container: AudioContainer = this.container
    ): AudioQualityMetadata = copy(container)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") container: AudioContainer
      ): AudioQualityMetadata = AudioQualityMetadata(container)

      operator fun invoke(
        container: AudioContainer
      ): AudioQualityMetadata = AudioQualityMetadata(container)
    }
  }

  /**
   * Both ends are included, so a range from 0 to 99 spans 100 bytes.
   */
  @ConsistentCopyVisibility
  data class ByteRange private constructor(
    /**
     * inclusive start offset in number of bytes
     */
    @get:JsonProperty("A") val startOffsetIncl: Long,
    /**
     * inclusive end offset in number of bytes
     */
    @get:JsonProperty("B") val endOffsetIncl: Long
  ) {
    fun copySafe(
      startOffsetIncl: Long = this.startOffsetIncl,
      endOffsetIncl: Long = this.endOffsetIncl
    ): ByteRange = copy(startOffsetIncl, endOffsetIncl)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") startOffsetIncl: Long,
        @JsonProperty("B") endOffsetIncl: Long
      ): ByteRange = ByteRange(startOffsetIncl, endOffsetIncl)

      operator fun invoke(
        startOffsetIncl: Long,
        endOffsetIncl: Long
      ): ByteRange = ByteRange(startOffsetIncl, endOffsetIncl)
    }
  }

  enum class AudioSource {
    /**
     * Text-to-speech audio
     */
    CANVA_TEXT_TO_SPEECH,

    /**
     * User voice over
     */
    USER_VOICE_OVER;

    /**
     * The one-letter code, not the constant name, is what JSON holds, so renaming a constant is
     * wire-safe but changing its letter is not.
     */
    @JsonValue
    fun getValue(): String = when(this) {
      CANVA_TEXT_TO_SPEECH -> "A"
      USER_VOICE_OVER -> "B"
    }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): AudioSource =
        when(value) {
          "A" -> CANVA_TEXT_TO_SPEECH
          "B" -> USER_VOICE_OVER
          else -> throw IllegalArgumentException("unknown AudioSource value: $value")
        }
    }
  }

  enum class ContentSchema {
    CDF,
    AFF;

    @JsonValue
    fun getValue(): String = when(this) {
      // Wire codes start at "B", so "A" is neither written nor accepted for this enum; fromValue
      // must keep the same letters or stored values stop round-tripping.
      CDF -> "B"
      AFF -> "C"
    }

    companion object {
      /**
       * Any string other than "B" or "C" makes deserialization fail with IllegalArgumentException
       * rather than yielding a default.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): ContentSchema =
        when(value) {
          "B" -> CDF
          "C" -> AFF
          else -> throw IllegalArgumentException("unknown ContentSchema value: $value")
        }
    }
  }
}
