package com.lorretor.websitehosting.dto

/**
 * Single constant with no JsonValue mapping, so it is serialized as "TO_PUBLIC_DOMAIN".
 */
public enum class `DomainNameProto$MigrateDomainNameRequest$Type` {
  TO_PUBLIC_DOMAIN;
}
