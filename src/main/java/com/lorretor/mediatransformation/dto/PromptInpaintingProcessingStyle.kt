/*
 * Three prompt inpainting processing styles: normal, color-harmonized and PHOENIX.
 */
package com.lorretor.mediatransformation.dto

enum class PromptInpaintingProcessingStyle {
  NORMAL,
  COLOR_HARMONIZED,
  PHOENIX,
}
