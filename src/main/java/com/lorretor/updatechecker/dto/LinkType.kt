/*
 * Two link kinds that Jackson writes and reads as "market" and "website".
 */
package com.lorretor.updatechecker.dto

import com.fasterxml.jackson.annotation.JsonProperty

enum class LinkType {
  @JsonProperty("market") MARKET,
  @JsonProperty("website") WEBSITE
}
