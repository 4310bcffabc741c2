/*
 * Six mask kinds, from foreground/background and depth map to adaptive brush masks.
 */
package com.lorretor.mediatransformation.dto

enum class MaskType {
  FOREGROUND_BACKGROUND,
  DEPTHMAP,
  MASK_SELECTION,
  FACE_SEGMENTATION,
  SEGMENTATION_MASK,
  ADAPTIVE_BRUSH_MASK,
}
