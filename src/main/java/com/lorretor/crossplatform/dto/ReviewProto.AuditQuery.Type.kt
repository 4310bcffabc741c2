/*
 * Two enum constants that tell search queries apart from service queries.
 */
package com.lorretor.crossplatform.dto

public enum class `ReviewProto$AuditQuery$Type` {
    SEARCH_QUERY,
    SERVICE_QUERY 
  }
