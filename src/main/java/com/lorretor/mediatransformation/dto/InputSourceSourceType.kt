/*
 * Two constants telling whether an input comes from source media or a transformation output.
 */
package com.lorretor.mediatransformation.dto

enum class InputSourceSourceType {
  SOURCE_MEDIA,
  TRANSFORMATION_OUTPUT,
}
