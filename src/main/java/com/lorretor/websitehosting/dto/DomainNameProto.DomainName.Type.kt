package com.lorretor.websitehosting.dto

/**
 * Same constants as the create request type but a separate enum, so both must change together to
 * stay in step.
 */
public enum class `DomainNameProto$DomainName$Type` {
  PUBLIC_DOMAIN,

  PROVIDED_DOMAIN,

  BYO_DOMAIN,

  REGISTRABLE_DOMAIN;
}
