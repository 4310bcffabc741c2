package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Written as "B" or "C"; fromValue throws on any other string.
 */
enum class `BillingProto$OrganizationBillingType`(@get:JsonValue val `value`: String) {
  TEAM_BY_TEAM("B"),
  CONSOLIDATED("C");
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): `BillingProto$OrganizationBillingType` = when (`value`) {
      "B" -> TEAM_BY_TEAM
      "C" -> CONSOLIDATED
      else -> throw IllegalArgumentException("unknown OrganizationBillingType value: $value")
    }
  }
}
