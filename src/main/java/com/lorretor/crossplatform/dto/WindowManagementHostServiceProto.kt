/*
 * Describes a window-management service's capabilities as two strings, a service name and an
 * open-window request value, written under JSON properties A and B. The constructor is private, so
 * Jackson builds instances through fromJson and code builds them through invoke. copySafe returns
 * a changed copy.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class WindowManagementHostServiceProto {
   data class WindowManagementCapabilities private constructor(
     @get:JsonProperty("A")
    val serviceName: String,
     @get:JsonProperty("B")
    val requestOpenWindow: String
    ) {
       /**
        * Each argument defaults to the current value, so callers pass only the fields they change.
        */
       fun copySafe(
             serviceName: String = this.serviceName,
             requestOpenWindow: String = this.requestOpenWindow
         ): WindowManagementCapabilities = copy(serviceName = serviceName,
             requestOpenWindow = requestOpenWindow)

       companion object {
         @JvmStatic
         @JsonCreator
         fun fromJson(
           @JsonProperty("A") serviceName: String,
           @JsonProperty("B") requestOpenWindow: String
         ): WindowManagementCapabilities = WindowManagementCapabilities(serviceName, requestOpenWindow)

         // Neither factory checks its strings, so empty values pass through unchanged.
         operator fun invoke(
           serviceName: String,
           requestOpenWindow: String
         ): WindowManagementCapabilities = WindowManagementCapabilities(serviceName, requestOpenWindow)
       }
     }
}
