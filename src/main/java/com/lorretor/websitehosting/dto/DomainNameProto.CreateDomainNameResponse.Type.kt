package com.lorretor.websitehosting.dto

/**
 * No JsonValue mapping, so Jackson serializes and reads these by constant name.
 */
public enum class `DomainNameProto$CreateDomainNameResponse$Type` {
  SUCCESS,

  ERROR;
}
