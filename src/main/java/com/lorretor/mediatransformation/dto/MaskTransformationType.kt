/*
 * Four mask transformation kinds: blur, invert, refine and segment.
 */
package com.lorretor.mediatransformation.dto

enum class MaskTransformationType {
  BLUR,
  INVERT,
  REFINE,
  SEGMENT,
}
