/*
 * Six resource kinds a reference can name; without @JsonValue, Jackson writes them by constant
 * name.
 */
package com.lorretor.crossplatform.dto

enum class Type() {
      RASTER,
      TEMPLATE,
      VECTOR,
      CATEGORY,
      DESIGN,
      LESSON_TEMPLATE
    }
