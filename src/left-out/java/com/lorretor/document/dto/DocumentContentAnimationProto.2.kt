package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class DocumentContentAnimationProto {

  class AnimationSequenceStepProto {
    /**
     * Only "B" is accepted; any other wire value, including an unknown newer one, makes fromValue
     * throw, so deserialization of the whole document fails.
     */
    enum class Trigger (@get:JsonValue val value: String) {
      CLICK("B");

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): Trigger = when (value) {
          "B" -> CLICK
          else -> throw IllegalArgumentException("unknown Trigger value: $value")
        }
      }
    }

    enum class Consequence (@get:JsonValue val value: String) {
      ANIMATE_IN("B");

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): Consequence = when (value) {
          "B" -> ANIMATE_IN
          else -> throw IllegalArgumentException("unknown Consequence value: $value")
        }
      }
    }
  }

  /**
   * Fields are serialized under single-letter keys "A" to "F"; renaming a property is safe, but
   * changing a key breaks stored documents.
   */
  data class AnimationPathProto private constructor (
      @get:JsonProperty("A")
      val dxs: List<Int>,
      @get:JsonProperty("B")
      val dys: List<Int>,
      @get:JsonProperty("C")
      val dts: List<Int>,
      @get:JsonProperty("D")
      val easing: AnimationPathEasing,
      @get:JsonProperty("E")
      val durationUs: Long?,
      @get:JsonProperty("F")
      val orientToPath: Boolean,
  ) {

    /**
     * Wire codes run "B" to "F"; no constant maps to "A", and fromValue throws on it.
     */
    enum class AnimationPathEasing (@get:JsonValue val value: String) {
      TIMED("B"),
      LINEAR("C"),
      EASE_IN("D"),
      EASE_OUT("E"),
      EASE_BOTH("F");

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): AnimationPathEasing = when (value) {
          "B" -> TIMED
          "C" -> LINEAR
          "D" -> EASE_IN
          "E" -> EASE_OUT
          "F" -> EASE_BOTH
          else -> throw IllegalArgumentException("unknown AnimationPathEasing value: $value")
        }
      }
    }

    companion object {
      operator fun invoke(
          dxs: List<Int> = emptyList(),
          dys: List<Int> = emptyList(),
          dts: List<Int> = emptyList(),
          easing: AnimationPathEasing,
          durationUs: Long? = null,
          orientToPath: Boolean = false
      ) = AnimationPathProto(dxs, dys, dts, easing, durationUs, orientToPath)

      /**
       * Null or absent "A", "B" and "C" are read as empty lists, so a path built from JSON never
       * holds null lists; all three default to empty in invoke as well.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") dxs: List<Int>?,
          @JsonProperty("B") dys: List<Int>?,
          @JsonProperty("C") dts: List<Int>?,
          @JsonProperty("D") easing: AnimationPathEasing,
          @JsonProperty("E") durationUs: Long?,
          @JsonProperty("F") orientToPath: Boolean
      ) = AnimationPathProto(
          dxs ?: emptyList(), dys ?: emptyList(), dts ?: emptyList(), easing, durationUs,
          orientToPath
      )
    }

    /**
     * Every field must be passed explicitly, so adding a property forces each caller to decide its
     * value instead of silently keeping the old one.
     */
    fun copySafe(
        dxs: List<Int>,
        dys: List<Int>,
        dts: List<Int>,
        easing: AnimationPathEasing,
        durationUs: Long?,
        orientToPath: Boolean
    ): AnimationPathProto = copy(
        dxs = dxs,
        dys = dys,
        dts = dts,
        easing = easing,
        durationUs = durationUs,
        orientToPath = orientToPath
    )
  }

  /**
   * Property order differs from wire keys: mask is written under "C" and reverse under "B". Keep
   * each key pinned to its property, not to its position.
   */
  data class AnimationOutroProto private constructor (
      @get:JsonProperty("A") val durationUs: Double?,
      @get:JsonProperty("C") val mask: AnimationMaskProto?,
      @get:JsonProperty("B") val reverse: Boolean?
  ) {
    /**
     * All fields are nullable and default to null, so an outro with no keys set is valid.
     */
    companion object {
      operator fun invoke(
          durationUs: Double? = null,
          mask: AnimationMaskProto? = null,
          reverse: Boolean? = null
      ) = AnimationOutroProto(
          durationUs,
          mask,
          reverse
      )

      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") durationUs: Double?,
          @JsonProperty("C") mask: AnimationMaskProto?,
          @JsonProperty("B") reverse: Boolean?
      ) = AnimationOutroProto(durationUs, mask, reverse)
    }

    fun copySafe(
        durationUs: Double?,
        mask: AnimationMaskProto?,
        reverse: Boolean?
    ) = copy(
        durationUs = durationUs,
        mask = mask,
        reverse = reverse
    )
  }

  /**
   * The video key "A" is required; fromJson takes a non-null String, so a missing or null value
   * fails deserialization.
   */
  data class AnimationMaskProto private constructor (
      @get:JsonProperty("A")
      val video: String
  ) {
    companion object {
      operator fun invoke(video: String) = AnimationMaskProto(video)

      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A")
          video: String
      ) = AnimationMaskProto(video)
    }

    fun copySafe(video: String) =
        copy(
            video = video
        )
  }
}
