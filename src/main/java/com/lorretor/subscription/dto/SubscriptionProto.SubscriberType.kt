package com.lorretor.subscription.dto

/**
 * Lacks JsonValue and JsonCreator, so the JSON form is the constant name itself.
 */
enum class SubscriberType {
    /**
     * A brand
     */
    BRAND,
    /**
     * A user who is a brand member
     */
    BRAND_MEMBER,
  }
