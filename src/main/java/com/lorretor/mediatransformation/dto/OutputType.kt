/*
 * Six output kinds: one transformation result plus five mask variants.
 */
package com.lorretor.mediatransformation.dto

enum class OutputType {
  TRANSFORMATION,
  FOREGROUND_MASK,
  DEPTHMAP_MASK,
  FACE_SEGMENTATION_MASK,
  SEGMENTATION_MASK,
  ADAPTIVE_BRUSH_MASK,
}
