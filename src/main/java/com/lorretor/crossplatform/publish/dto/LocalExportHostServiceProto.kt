/*
 * Carries the string entries of a local export capability record between JSON and Kotlin, under
 * the keys A, H, D, F, G and I. Jackson builds instances only through fromJson and writes them
 * through the annotated getters. Other code uses invoke, which sets the four optional entries to
 * null by default, or copySafe, which changes some entries and keeps the rest.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LocalExportHostServiceProto {
  /**
   * Only serviceName and localExport2 are non-null; the other four stay null when their key is
   * absent from the JSON or left out by the caller. Each getter's key must match the fromJson
   * parameter with the same letter, or a round trip loses that value.
   */
  data class LocalExportCapabilities private constructor(
      @get:JsonProperty(value = "A") val serviceName: String,
      @get:JsonProperty(value = "H") val localExport2: String,
      @get:JsonProperty(value = "D") val getSupportedMediaTypes: String?,
      @get:JsonProperty(value = "F") val getExportCapabilities: String?,
      @get:JsonProperty(value = "G") val cancelAllVideoExports: String?,
      @get:JsonProperty(value = "I") val checkNveDocumentSupport: String?) {

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty(
              value = "A",
              required = true
          ) serviceName: String,
          @JsonProperty(
              value = "H",
              required = true
          ) localExport2: String,
          @JsonProperty(
              value = "D",
              required = false
          ) getSupportedMediaTypes: String?,
          @JsonProperty(
              value = "F",
              required = false
          ) getExportCapabilities: String?,
          @JsonProperty(
              value = "G",
              required = false
          ) cancelAllVideoExports: String?,
          @JsonProperty(
              value = "I",
              required = false
          ) checkNveDocumentSupport: String?
      ): LocalExportCapabilities = LocalExportCapabilities(
          serviceName = serviceName,
          localExport2 = localExport2,
          getSupportedMediaTypes = getSupportedMediaTypes,
          getExportCapabilities = getExportCapabilities,
          cancelAllVideoExports = cancelAllVideoExports,
          checkNveDocumentSupport = checkNveDocumentSupport
      )

      /**
       * Routes through fromJson, so built and parsed instances share one construction path;
       * LocalExportCapabilities("s", "e") compiles because the optional parameters default to
       * null.
       */
      operator fun invoke(
          serviceName: String,
          localExport2: String,
          getSupportedMediaTypes: String? = null,
          getExportCapabilities: String? = null,
          cancelAllVideoExports: String? = null,
          checkNveDocumentSupport: String? = null
      ): LocalExportCapabilities = fromJson(
          serviceName = serviceName,
          localExport2 = localExport2,
          getSupportedMediaTypes = getSupportedMediaTypes,
          getExportCapabilities = getExportCapabilities,
          cancelAllVideoExports = cancelAllVideoExports,
          checkNveDocumentSupport = checkNveDocumentSupport
      )
    }

    /**
     * Each parameter defaults to the current value, so copySafe(cancelAllVideoExports = null)
     * returns a new instance with only that entry cleared and leaves this one unchanged.
     */
    fun copySafe(
        serviceName: String = this.serviceName,
        localExport2: String = this.localExport2,
        getSupportedMediaTypes: String? = this.getSupportedMediaTypes,
        getExportCapabilities: String? = this.getExportCapabilities,
        cancelAllVideoExports: String? = this.cancelAllVideoExports,
        checkNveDocumentSupport: String? = this.checkNveDocumentSupport
    ): LocalExportCapabilities = LocalExportCapabilities(
        serviceName = serviceName,
        localExport2 = localExport2,
        getSupportedMediaTypes = getSupportedMediaTypes,
        getExportCapabilities = getExportCapabilities,
        cancelAllVideoExports = cancelAllVideoExports,
        checkNveDocumentSupport = checkNveDocumentSupport
    )
  }
}
