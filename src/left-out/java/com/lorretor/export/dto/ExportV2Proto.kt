package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class ExportV2Proto {
  /**
   * The names here must stay in step with the Type enum. Renaming one changes the wire value and
   * stops older payloads from parsing.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "QUEUE", value=Destination.QueueBucketDestination::class),
    JsonSubTypes.Type(name = "QUEUE_NIMBUS", value=Destination.QueueNimbusDestination::class),
    JsonSubTypes.Type(name = "DOWNLOAD", value=Destination.DownloadDestination::class)
  )
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
  )
  sealed class Destination(
    @JsonIgnore
    val type: Type
  ) {
    data class QueueBucketDestination private constructor(
      @get:JsonProperty("queueName")
      val queueName: String,

      @get:JsonProperty("token")
      val token: String?,

      @get:JsonProperty("expiryHours")
      val expiryHours: Int,

      @get:JsonProperty("uploadSpecs")
      val uploadSpecs: List<Any>
    ) : Destination(Type.QUEUE) {

      /**
       * The private constructor makes the generated copy private as well, so this public wrapper
       * is how callers change a single field. For example, copySafe(expiryHours = 48) keeps the
       * other three fields as they are.
       */
      fun copySafe(
        queueName: String = this.queueName,
        token: String? = this.token,
        expiryHours: Int = this.expiryHours,
        uploadSpecs: List<Any> = this.uploadSpecs
      ) = copy(
        queueName = queueName,
        token = token,
        expiryHours = expiryHours,
        uploadSpecs = uploadSpecs
      )

      companion object {
        // Lets callers write QueueBucketDestination(name, expiryHours = 24) while the constructor
        // stays private. The token defaults to null and uploadSpecs to an empty list.
        operator fun invoke(
          queueName: String,
          token: String? = null,
          expiryHours: Int,
          uploadSpecs: List<Any> = emptyList()
        ): QueueBucketDestination = QueueBucketDestination(queueName, token, expiryHours, uploadSpecs)

        // Jackson builds instances through this factory because the constructor is private. A JSON
        // body with no "uploadSpecs" field, or with that field set to null, ends up as an empty
        // list, so uploadSpecs is never null after parsing.
        @JsonCreator @JvmStatic fun fromJson(
          @JsonProperty("queueName") queueName: String,
          @JsonProperty("token") token: String?,
          @JsonProperty("expiryHours") expiryHours: Int,
          @JsonProperty("uploadSpecs") uploadSpecs: List<Any>?
        ) = QueueBucketDestination(queueName, token, expiryHours, uploadSpecs ?: emptyList()
        )
      }

      // The token is left out of the string form
      override fun toString(): String = buildString {
        append(QueueBucketDestination::class.java.simpleName)
        append("{")
        append("queueName=").append(queueName).append(", ")
        append("expiryHours=$expiryHours").append(", ")
        append("uploadSpecs=$uploadSpecs")
        append("}")
      }
    }

    data class QueueNimbusDestination private constructor(
      @get:JsonProperty("queueName")
      val queueName: String,

      @get:JsonProperty("token")
      val token: String?,

      @get:JsonProperty("expiryHours")
      val expiryHours: Int
    ) : Destination(Type.QUEUE_NIMBUS) {

      fun copySafe(
        queueName: String = this.queueName,
        token: String? = this.token,
        expiryHours: Int = this.expiryHours
      ) = copy(
        queueName = queueName,
        token = token,
        expiryHours = expiryHours
      )

      companion object {
        operator fun invoke(
          queueName: String,
          token: String? = null,
          expiryHours: Int
        ): QueueNimbusDestination = QueueNimbusDestination(queueName, token, expiryHours)

        @JsonCreator @JvmStatic fun fromJson(
          @JsonProperty("queueName") queueName: String,
          @JsonProperty("token") token: String?,
          @JsonProperty("expiryHours") expiryHours: Int
        ) = QueueNimbusDestination(queueName, token, expiryHours)
      }

      // The token is left out of the string form
      override fun toString(): String = buildString {
        append(QueueNimbusDestination::class.java.simpleName)
        append("{")
        append("queueName=").append(queueName).append(", ")
        append("expiryHours=$expiryHours")
        append("}")
      }
    }

    /**
     * This subtype has no fields, so a single shared instance covers every download destination.
     */
    object DownloadDestination: Destination(Type.DOWNLOAD)

    enum class Type {
      QUEUE,
      QUEUE_NIMBUS,
      DOWNLOAD,
    }
  }
}
