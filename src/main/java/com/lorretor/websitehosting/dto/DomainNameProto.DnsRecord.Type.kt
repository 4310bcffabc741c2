package com.lorretor.websitehosting.dto

/**
 * No JsonValue mapping, so record types go over the wire by constant name.
 */
public enum class `DomainNameProto$DnsRecord$Type` {
  A,

  AAAA,

  CNAME,

  TXT,

  MX,

  NS,

  SRV;
}
