package com.lorretor.billing.dto

class BillingSubscriptionProto {
  class Plan {

    /**
     * The interval between Subscription billing cycles.
     */
    public enum class BillingInterval {
      /**
       * Serialized by constant name; renaming changes the wire format.
       */
      MONTHLY,
      YEARLY,
    }

    /**
     * Serialized by constant name; renaming changes the wire format.
     */
    public enum class Tier {
      FREE,
      PAID,
    }
  }
}
