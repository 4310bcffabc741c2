/*
 * Defines the one navigation branch badge type, PRO_OFFER, which the value getter writes to JSON
 * as B; fromValue accepts only B and throws for any other string.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class MarketplaceNavigationTreeProto {

enum class NavigationBranchBadgeType {
  PRO_OFFER,
  ;

  @get:JsonValue
  val value: String
    get() = when (this) {
      PRO_OFFER -> "B"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): NavigationBranchBadgeType = when (value) {
      "B" -> PRO_OFFER
      else -> throw IllegalArgumentException("unknown NavigationBranchBadgeType value: $value")
    }
  }
}
}
