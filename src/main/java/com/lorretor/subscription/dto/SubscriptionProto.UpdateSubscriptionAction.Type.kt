package com.lorretor.subscription.dto

/**
 * Serialized by constant name, so renaming one changes what peers receive.
 */
public enum class `SubscriptionProto$UpdateSubscriptionAction$Type` {
  CHANGE_PLAN,

  CANCEL,

  RENEW,

  EXTEND,

  PAUSE,

  SET_FIXED_QUANTITY,

  CONVERT_TO_PREPAID,

  RESYNC,

  SET_BILLED_QUANTITY,

  SET_PERIOD_END_DATE,

  SET_PERIOD_START_DATE,

  SET_ROLLUP_END_DATE,

  COMBINED_UPDATE
}
