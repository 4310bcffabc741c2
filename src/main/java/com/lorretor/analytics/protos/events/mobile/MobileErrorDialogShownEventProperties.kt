/*
 * Holds the properties of an analytics event for a shown error dialog, which Jackson reads and
 * writes under snake_case keys, and flattens them into a map through toMap using those same keys.
 * Only dialogType is required, and the other fields default to null.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Each field has both param and field JsonProperty targets, so Jackson uses the snake_case name
 * when it binds constructor arguments and when it reads the field.
 */
@kotlin.Suppress("RedundantVisibilityModifier", "ObjectPropertyName", "KotlinRedundantDiagnosticSuppress")
/*
 **
 * An error dialog was shown
 */
data class MobileErrorDialogShownEventProperties(
  /*
   **
   * Location error happened
   */
                @param:JsonProperty("location") @field:JsonProperty("location")
                val location: String? = null,
  /*
   **
   * Type of error dialog
   */
  @param:JsonProperty("dialog_type") @field:JsonProperty("dialog_type")
                val dialogType: String,
  /*
   **
   * Doctype ID for tracking
   */
                @param:JsonProperty("doctype_id") @field:JsonProperty("doctype_id")
                val doctypeId: String? = null,
  /*
   **
   * Document ID for tracking
   */
                @param:JsonProperty("document_id") @field:JsonProperty("document_id")
                val documentId: String? = null,
  /*
   **
   * Error message
   */
                @param:JsonProperty("error_msg") @field:JsonProperty("error_msg")
                val errorMsg: String? = null) : EventProperties {

  /**
   * This is a fixed identifier for the event, whatever the field values are.
   */
  override val eventType: String
    get() = "mobile_error_dialog_shown"

  /**
   * The map's values are non-null Any, so null optional fields are left out instead of being
   * stored. For example, if only dialogType is "x", the result is {"dialog_type": "x"}.
   */
  override fun toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    location?.let { map["location"] = it }
    map["dialog_type"] = dialogType
    doctypeId?.let { map["doctype_id"] = it }
    documentId?.let { map["document_id"] = it }
    errorMsg?.let { map["error_msg"] = it }

    return map
  }
}
