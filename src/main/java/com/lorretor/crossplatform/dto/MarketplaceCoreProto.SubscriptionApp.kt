package com.lorretor.crossplatform.dto

/**
 * Serialized by constant name through Jackson's default, so renaming breaks existing JSON.
 */
enum class SubscriptionApp() {
    CANVA_COLLECTION,
    CANVA_FOR_BUSINESS,
    CANVA_FOR_WORK
  }
