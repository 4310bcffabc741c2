package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The set of reasons a video file can be rejected for quality reasons
 */
enum class VideoQualityRejectionReason {
  /**
   * DEFAULT is written as "K" on the wire.
   */
  DEFAULT,

  /**
   * LCV is written as "A" on the wire.
   */
  LCV,

  /** NSFW */
  NSFW,

  /** Color graded */
  COLOR_GRADED,

  /** Low quality */
  LOW_QUALITY,

  /** Jittery */
  JITTERY,

  /** Poor camera handling */
  POOR_CAMERA_HANDLING,

  /** Visible brand */
  VISIBLE_BRAND,

  /** Multiple shots */
  MULTIPLE_SHOTS,

  /** Speed change */
  SPEED_CHANGE,

  /** Editorial */
  EDITORIAL,

  /** Corrupt */
  CORRUPT,

  /** Needs cutout */
  NEEDS_CUTOUT,

  /** Should loop */
  SHOULD_LOOP,

  /** Wrong FPS */
  WRONG_FPS,

  /** Noisy */
  NOISY,

  /** Duplicate */
  DUPLICATE,

  /** Subject out of focus */
  SUBJECT_OUT_OF_FOCUS,

  /** Blur */
  BLUR,

  /** Low FPS */
  LOW_FPS,

  /** Pixelation */
  PIXELATION,

  /** Low resolution */
  LOW_RESOLUTION,

  /** Poor composition */
  POOR_COMPOSITION,

  /** Poor lighting */
  POOR_LIGHTING,

  /** Visible logo */
  VISIBLE_LOGO,

  /** Copyrighted characters */
  COPYRIGHTED_CHARACTERS,

  /** Public figure */
  PUBLIC_FIGURE,

  /** Crowd shots */
  CROWD_SHOTS,

  /** Filtered */
  FILTERED,

  /** Warping */
  WARPING,

  /** Contains graphics */
  CONTAINS_GRAPHICS,

  /** Green screen */
  GREEN_SCREEN,

  /** Text in animations */
  TEXT_IN_ANIMATIONS,

  /** Digital text on non animated videos */
  DIGITAL_TEXT_ON_NON_ANIMATED_VIDEOS,

  /** Hectic animations */
  HECTIC_ANIMATIONS,

  /** Collage */
  COLLAGE,

  /** Composite */
  COMPOSITE,

  /** Min and max duration */
  MIN_AND_MAX_DURATION,

  /** Poorly Rendered Animation */
  POORLY_RENDERED_ANIMATIONS,

  /** Poor styling */
  POOR_STYLING,

  /** Camera shadow or reflection */
  CAMERA_SHADOW_OR_REFLECTION,

  /** Bad acting */
  BAD_ACTING,

  /** Canva templates */
  CANVA_TEMPLATES,

  /** Transitions */
  TRANSITIONS,

  /** Black frames */
  BLACK_FRAMES,

  /** Alpha channels */
  ALPHA_CHANNELS,

  /** Black borders */
  BLACK_BORDERS,

  /** Screen recording */
  SCREEN_RECORDING,

  /** Footage with audio */
  FOOTAGE_WITH_AUDIO,

  /** Not a video */
  NOT_A_VIDEO,

  /** AI Generated */
  AI_GENERATED,
  /**
   * A new constant also needs a code in value, since the exhaustive when will not compile without
   * one, and a matching branch in fromValue, which the compiler does not check.
   */
  ;

  /**
   * Jackson writes this short code instead of the constant name, so renaming a constant leaves
   * JSON unchanged, but changing a code breaks payloads already stored or sent.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      // DEFAULT maps to "K" rather than "A", so codes do not follow declaration order; "A" belongs
      // to LCV, and the value here must match the "K" branch in fromValue.
      DEFAULT -> "K"
      LCV -> "A"
      NSFW -> "B"
      COLOR_GRADED -> "C"
      LOW_QUALITY -> "D"
      JITTERY -> "E"
      POOR_CAMERA_HANDLING -> "F"
      VISIBLE_BRAND -> "G"
      MULTIPLE_SHOTS -> "H"
      SPEED_CHANGE -> "I"
      EDITORIAL -> "J"
      CORRUPT -> "L"
      NEEDS_CUTOUT -> "M"
      SHOULD_LOOP -> "N"
      WRONG_FPS -> "O"
      NOISY -> "P"
      DUPLICATE -> "Q"
      SUBJECT_OUT_OF_FOCUS -> "R"
      BLUR -> "S"
      LOW_FPS -> "T"
      PIXELATION -> "U"
      LOW_RESOLUTION -> "V"
      POOR_COMPOSITION -> "W"
      POOR_LIGHTING -> "X"
      VISIBLE_LOGO -> "Y"
      COPYRIGHTED_CHARACTERS -> "Z"
      // Codes continue into lowercase after "Z", so the next free code after "y" is "z".
      PUBLIC_FIGURE -> "a"
      CROWD_SHOTS -> "b"
      FILTERED -> "c"
      WARPING -> "d"
      CONTAINS_GRAPHICS -> "e"
      GREEN_SCREEN -> "f"
      TEXT_IN_ANIMATIONS -> "g"
      DIGITAL_TEXT_ON_NON_ANIMATED_VIDEOS -> "h"
      HECTIC_ANIMATIONS -> "i"
      COLLAGE -> "j"
      COMPOSITE -> "k"
      MIN_AND_MAX_DURATION -> "l"
      POORLY_RENDERED_ANIMATIONS -> "m"
      POOR_STYLING -> "n"
      CAMERA_SHADOW_OR_REFLECTION -> "o"
      BAD_ACTING -> "p"
      CANVA_TEMPLATES -> "q"
      TRANSITIONS -> "r"
      BLACK_FRAMES -> "s"
      ALPHA_CHANNELS -> "t"
      BLACK_BORDERS -> "u"
      SCREEN_RECORDING -> "v"
      FOOTAGE_WITH_AUDIO -> "w"
      NOT_A_VIDEO -> "x"
      AI_GENERATED -> "y"
    }
  /**
   * Every code produced by value must have a branch here that maps back to the same constant, or a
   * serialized reason cannot be read again.
   */
  companion object {
    /**
     * Codes are case-sensitive: "a" is PUBLIC_FIGURE and "A" is LCV. An unknown or differently
     * cased code throws IllegalArgumentException instead of falling back to DEFAULT.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): VideoQualityRejectionReason = when (value) {
      "A" -> LCV
      "B" -> NSFW
      "C" -> COLOR_GRADED
      "D" -> LOW_QUALITY
      "E" -> JITTERY
      "F" -> POOR_CAMERA_HANDLING
      "G" -> VISIBLE_BRAND
      "H" -> MULTIPLE_SHOTS
      "I" -> SPEED_CHANGE
      "J" -> EDITORIAL
      "K" -> DEFAULT
      "L" -> CORRUPT
      "M" -> NEEDS_CUTOUT
      "N" -> SHOULD_LOOP
      "O" -> WRONG_FPS
      "P" -> NOISY
      "Q" -> DUPLICATE
      "R" -> SUBJECT_OUT_OF_FOCUS
      "S" -> BLUR
      "T" -> LOW_FPS
      "U" -> PIXELATION
      "V" -> LOW_RESOLUTION
      "W" -> POOR_COMPOSITION
      "X" -> POOR_LIGHTING
      "Y" -> VISIBLE_LOGO
      "Z" -> COPYRIGHTED_CHARACTERS
      "a" -> PUBLIC_FIGURE
      "b" -> CROWD_SHOTS
      "c" -> FILTERED
      "d" -> WARPING
      "e" -> CONTAINS_GRAPHICS
      "f" -> GREEN_SCREEN
      "g" -> TEXT_IN_ANIMATIONS
      "h" -> DIGITAL_TEXT_ON_NON_ANIMATED_VIDEOS
      "i" -> HECTIC_ANIMATIONS
      "j" -> COLLAGE
      "k" -> COMPOSITE
      "l" -> MIN_AND_MAX_DURATION
      "m" -> POORLY_RENDERED_ANIMATIONS
      "n" -> POOR_STYLING
      "o" -> CAMERA_SHADOW_OR_REFLECTION
      "p" -> BAD_ACTING
      "q" -> CANVA_TEMPLATES
      "r" -> TRANSITIONS
      "s" -> BLACK_FRAMES
      "t" -> ALPHA_CHANNELS
      "u" -> BLACK_BORDERS
      "v" -> SCREEN_RECORDING
      "w" -> FOOTAGE_WITH_AUDIO
      "x" -> NOT_A_VIDEO
      "y" -> AI_GENERATED
      else -> throw IllegalArgumentException("unknown VideoQualityRejectionReason value: $value")
    }
  }
}
