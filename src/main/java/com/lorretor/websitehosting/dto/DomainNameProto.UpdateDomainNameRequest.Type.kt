package com.lorretor.websitehosting.dto

/**
 * No JsonValue mapping, so operation types go over the wire by constant name and renaming one
 * breaks callers.
 */
public enum class `DomainNameProto$UpdateDomainNameRequest$Type` {
  /**
   * Register the domain name, allowed when {@link DomainName#status} is kCreated,
   * {@code register} is optional
   */
  REGISTER,

  /**
   * Renew the domain name, allowed when {@link DomainName#status} is kRegistered
   */
  RENEW,

  /**
   * Redeem a domain, allowed when {@link DomainName#status} is kRegistered
   */
  REDEEM,

  /**
   * Create the destination link, allowed when {@link DomainName#status} is kCreated,
   * kRegistered
   */
  CREATE_DESTINATION,

  /**
   * Update the destination link, allowed when {@link DomainName#status} is kCreated, and
   * {@link DomainName#destination} is not null
   */
  PUT_DESTINATION,

  /**
   * Delete the destination link, allowed when {@link DomainName#status} is kRegistered, and
   * {@link DomainName#destination} is not null
   */
  DELETE_DESTINATION,

  /**
   * Configure the email service, allowed when {@link DomainName#status} is kRegistered
   */
  PUT_EMAIL_CONFIG,

  /**
   * Configure the external feature, allowed when {@link DomainName#status} is kRegistered
   */
  PUT_EXTERNAL_FEATURE_CONFIG,

  /**
   * Configure the user defined dns records
   */
  PUT_USER_DEFINED_RECORDS,

  /**
   * Start the transfer process to transfer the destination to a new brand, allowed when
   * {@link DomainName#status} is kRegistered
   */
  TRANSFER_DESTINATION,

  /**
   * Start the process to transfer this domain to another registrar, allowed when {@link
   * DomainName#status} is kRegistered
   */
  TRANSFER_DOMAIN,

  /**
   * Cancel the registrar transfer process
   */
  CANCEL_TRANSFER,

  /**
   * Transfer the management of nameservers from external provider to Canva
   */
  UPDATE_NAMESERVER,

  /**
   * Update the registrant's email address
   */
  UPDATE_EMAIL,

  /**
   * Revert the release to external nameserver request
   */
  RESET_NAMESERVER,

  /**
   * Create the redemption order
   */
  CREATE_REDEMPTION_ORDER;
}
