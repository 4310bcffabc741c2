/*
 * Wraps one Brand under the "brand" key, so {"brand": {...}} maps onto the nested type; Jackson
 * builds the inner Brand through its own creator before calling create here.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class BrandInfo(
    @get:JsonProperty("brand") @param:JsonProperty("brand") val brand: Brand,
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("brand")
            brand: Brand,
        ): BrandInfo {
            return BrandInfo(
                brand = brand,
            )
        }
    }
}
