package com.lorretor.document.dto

import com.lorretor.media.model.MediaRef
import com.google.common.collect.ImmutableBiMap

import documentmodel.CroppedMedia
import documentmodel.FlipOrientation
import documentmodel.Rect

/**
 * Persisted value for an unflipped element, also the fallback for unknown or absent values.
 */
internal const val NOT_FLIPPED: Int = 0

/**
 * Returns null unless both the media ref and the crop are present.
 */
internal fun createCroppedMedia(ref: MediaRef?, crop: Rect?): CroppedMedia? {
  return if (ref != null && crop != null) {
    CroppedMedia(ref, crop)
  } else {
    null
  }
}

/**
 * Two-way mapping between persisted flip values and [FlipOrientation].
 */
private val FLIP_MAPPING: ImmutableBiMap<Int, FlipOrientation> = ImmutableBiMap.of(
    NOT_FLIPPED, FlipOrientation.NOT_FLIPPED,
    1, FlipOrientation.FLIPPED_HORIZONTAL,
    2, FlipOrientation.FLIPPED_VERTICAL,
    3, FlipOrientation.FLIPPED_BOTH
)

/**
 * Creates a non-null [FlipOrientation] from a persist value read from the DocumentProto.
 *
 * @param [value] a persisted Int that should be one of the values defined in [FLIP_MAPPING]
 * @return a [FlipOrientation]
 */
internal fun createFlipOrientation(value: Int?): FlipOrientation {
  // Null or unmapped values, e.g. 7, fall back to NOT_FLIPPED instead of failing.
  return value?.let { FLIP_MAPPING[it] } ?: FlipOrientation.NOT_FLIPPED
}

internal fun createFlipOrientationOrNull(value: Int?): FlipOrientation? {
  // Unlike createFlipOrientation, absent or unmapped values stay null so callers can tell them
  // apart.
  return value?.let { FLIP_MAPPING[it] }
}

/**
 * Maps a [FlipOrientation] to its persist value.
 *
 * @return an Int that should be one of the values defined in [FLIP_MAPPING]
 */
internal fun FlipOrientation.getFlipPersistValue(): Int {
  // The bimap covers all four orientations, so the fallback applies only if a new orientation is
  // added unmapped.
  return FLIP_MAPPING.inverse()[this] ?: NOT_FLIPPED
}
