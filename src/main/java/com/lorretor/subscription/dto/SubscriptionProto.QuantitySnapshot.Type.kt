package com.lorretor.subscription.dto

/**
 * No JSON annotations here, so Jackson writes and reads these by constant name; renaming a
 * constant changes the wire form.
 */
enum class Type {
      ROLLUP_QUANTITY_SNAPSHOT,
      RENEWAL_QUANTITY_SNAPSHOT,
    }
