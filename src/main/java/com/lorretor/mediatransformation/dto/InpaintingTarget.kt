/*
 * Three constants naming what inpainting targets: foreground, text or segmentation.
 */
package com.lorretor.mediatransformation.dto

enum class InpaintingTarget {
  FOREGROUND,
  TEXT,
  SEGMENTATION,
}
