/*
 * Defines an immutable capability record whose JSON form uses the single-letter keys A to G, both
 * when written through the annotated getters and when read back through fromJson. The constructor
 * and the generated copy are private, so outside code gets instances only from fromJson, invoke or
 * copySafe. Only serviceName and download are required; the other five entries may be null.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ObsaLinHostServiceProto {

  @ConsistentCopyVisibility
  data class ObsaLinCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val download: String,
    @get:JsonProperty("C") val upload: String?,
    @get:JsonProperty("D") val downloadBlob: String?,
    @get:JsonProperty("E") val downloadBlobV2: String?,
    @get:JsonProperty("F") val createUploadUrl: String?,
    @get:JsonProperty("G") val downloadV2: String?
  ) {
    /**
     * This public method is the route to copy: each argument defaults to the current value, so
     * copySafe(upload = u) changes only upload and keeps the other six fields.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      download: String = this.download,
      upload: String? = this.upload,
      downloadBlob: String? = this.downloadBlob,
      downloadBlobV2: String? = this.downloadBlobV2,
      createUploadUrl: String? = this.createUploadUrl,
      downloadV2: String? = this.downloadV2
    ): ObsaLinCapabilities = copy(
        serviceName = serviceName,
        download = download,
        upload = upload,
        downloadBlob = downloadBlob,
        downloadBlobV2 = downloadBlobV2,
        createUploadUrl = createUploadUrl,
        downloadV2 = downloadV2)

    companion object {
      // Jackson calls this creator with each value found under its letter key, so the value under
      // key B becomes download. The letters here must match the getter annotations, or a written
      // record would not read back into the same fields.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") download: String,
        @JsonProperty("C") upload: String?,
        @JsonProperty("D") downloadBlob: String?,
        @JsonProperty("E") downloadBlobV2: String?,
        @JsonProperty("F") createUploadUrl: String?,
        @JsonProperty("G") downloadV2: String?
      ): ObsaLinCapabilities = ObsaLinCapabilities(
          serviceName = serviceName,
          download = download,
          upload = upload,
          downloadBlob = downloadBlob,
          downloadBlobV2 = downloadBlobV2,
          createUploadUrl = createUploadUrl,
          downloadV2 = downloadV2)

      // The optional fields default to null here, so ObsaLinCapabilities(name, dl) yields a
      // record where only serviceName and download are set.
      operator fun invoke(
        serviceName: String,
        download: String,
        upload: String? = null,
        downloadBlob: String? = null,
        downloadBlobV2: String? = null,
        createUploadUrl: String? = null,
        downloadV2: String? = null
      ): ObsaLinCapabilities = ObsaLinCapabilities(
          serviceName = serviceName,
          download = download,
          upload = upload,
          downloadBlob = downloadBlob,
          downloadBlobV2 = downloadBlobV2,
          createUploadUrl = createUploadUrl,
          downloadV2 = downloadV2)
    }
  }
}
