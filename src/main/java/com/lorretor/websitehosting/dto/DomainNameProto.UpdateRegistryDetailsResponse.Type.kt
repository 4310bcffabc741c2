package com.lorretor.websitehosting.dto

/**
 * No JsonValue mapping, so serialized by constant name.
 */
public enum class `DomainNameProto$UpdateRegistryDetailsResponse$Type` {
  SUCCESS,

  ERROR;
}
