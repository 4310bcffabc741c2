/*
 * Jackson-bound record of a version name, integer version code, link type and APK URI string.
 */
package com.lorretor.updatechecker.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class StoreVersion(
  @JsonProperty("versionName") val versionName: String,
  @JsonProperty("versionCode") val versionCode: Int,
  @JsonProperty("linkType") val linkType: LinkType,
  @JsonProperty("apkUri") val apkUri: String,
)
