package com.lorretor.websitehosting.dto

/**
 * Plain enum with no JsonValue mapping, so Jackson uses the constant names and renaming one
 * changes the wire form.
 */
public enum class `DomainNameProto$CreateDomainNameRequest$Type` {
  PUBLIC_DOMAIN,

  PROVIDED_DOMAIN,

  BYO_DOMAIN,

  REGISTRABLE_DOMAIN;
}
