/*
 * Eight pill variants; lacking @JsonValue, Jackson serializes them by constant name.
 */
package com.lorretor.crossplatform.dto

enum class Variant() {
      PRO,
      PURCHASED,
      PAID,
      PROFILE_ONLY,
      IN_REVIEW,
      PROMOTED,
      WORKSUITE_DOCS,
      NEW
    }
