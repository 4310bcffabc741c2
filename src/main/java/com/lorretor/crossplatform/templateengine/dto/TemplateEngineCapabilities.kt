/*
 * Holds four strings that describe a template engine service, and Jackson reads and writes them
 * under the single-letter keys A to D. Only hydrateCdf may be null. The constructor is private, so
 * Kotlin code builds instances through the companion's invoke and Jackson builds them through
 * fromJson.
 */
package com.lorretor.crossplatform.templateengine.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class TemplateEngineHostServiceProto {
  data class TemplateEngineCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val describeTemplate: String,
    @get:JsonProperty("C") val describeCdf: String,
    @get:JsonProperty("D") val hydrateCdf: String?
  ) {
    companion object {
      /**
       * Lets callers write TemplateEngineCapabilities(...) as if calling the private constructor,
       * and lets them omit hydrateCdf, which then defaults to null.
       */
      operator fun invoke(
        serviceName: String,
        describeTemplate: String,
        describeCdf: String,
        hydrateCdf: String? = null
      ) = TemplateEngineCapabilities(serviceName, describeTemplate, describeCdf, hydrateCdf)

      /**
       * JvmStatic exposes this as a static creator for Jackson. Each parameter reads the same key
       * that the matching getter writes, so a serialized instance reads back as an equal data
       * object.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") describeTemplate: String,
        @JsonProperty("C") describeCdf: String,
        @JsonProperty("D") hydrateCdf: String?
      ) = TemplateEngineCapabilities(serviceName, describeTemplate, describeCdf, hydrateCdf)
    }

    /**
     * Returns a copy of an object which is safe for storing a reference to. This is *not* a deep copy.
     */
    @Suppress("UNUSED")
    fun copySafe(
      serviceName: String = this.serviceName,
      describeTemplate: String = this.describeTemplate,
      describeCdf: String = this.describeCdf,
      hydrateCdf: String? = this.hydrateCdf
    ) = TemplateEngineCapabilities(serviceName, describeTemplate, describeCdf, hydrateCdf)
  }
}
