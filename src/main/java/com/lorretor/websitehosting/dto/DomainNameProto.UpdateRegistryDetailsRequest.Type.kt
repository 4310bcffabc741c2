package com.lorretor.websitehosting.dto

/**
 * Shares the PUT_USER_DEFINED_RECORDS name with the update request type but is a separate enum; by
 * name only.
 */
public enum class `DomainNameProto$UpdateRegistryDetailsRequest$Type` {
  PUT_USER_DEFINED_RECORDS,

  UPDATE_CONTACT,

  SEND_VERIFICATION,

  SEND_PASSWORD;
}
