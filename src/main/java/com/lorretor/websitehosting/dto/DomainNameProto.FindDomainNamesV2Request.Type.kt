package com.lorretor.websitehosting.dto

/**
 * No JsonValue mapping, so lookup kinds are sent by constant name.
 */
public enum class `DomainNameProto$FindDomainNamesV2Request$Type` {
  BY_BRAND,

  BY_NAME;
}
