/*
 * Defines the JSON messages of a DorveDex bridge, serialized with Jackson under short one-letter
 * keys. Each message is a subclass of the sealed DorveDexMessage. On write, Jackson adds an "A?"
 * property holding the subclass name from JsonSubTypes; on read, that name selects the subclass,
 * and its companion fromJson creator builds the instance. Error and source fields are enums that
 * travel as single letters: they go out through the JsonValue getter and come back through each
 * companion fromValue. Constructors and copy are private, so Kotlin code builds messages through
 * the companion invoke operators, which supply defaults, and changes them through copySafe.
 */
package com.lorretor.crossplatform.dorvedex

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlin.jvm.JvmStatic

/**
 * Holder only: it has no state, and its nested types are referenced as DorveDexProto.X.
 */
class DorveDexProto {

  /**
   * Namespace for an exec outcome enum; distinct from DorveDexMessage.ExecResponse, which is the
   * wire message.
   */
  class ExecResponse {
    /**
     * Two-value outcome kind. Unlike the error enums below, it has no JsonValue member, so Jackson
     * would write it by constant name.
     */
    enum class Type {
      SUCCESS,

      ERROR
    }
  }

  /**
   * Error kinds written as one letter through the JsonValue getter on value. Letters only mean
   * something within one enum: "B" here is TIMEOUT, but in ExecResponseErrorType it is
   * BRIDGE_UNRESPONSIVE.
   */
  enum class ExecErrorType(
    @get:JsonValue
    val value: String
  ) {
    UNKNOWN("A"),

    TIMEOUT("B"),

    SERVICE_NOT_FOUND("C"),

    METHOD_NOT_FOUND("D"),

    METHOD_ERROR("E");

    companion object {
      /**
       * Jackson's reverse mapping for the one-letter code. For example, "C" yields
       * SERVICE_NOT_FOUND, while any letter outside "A" to "E", or a full name such as "TIMEOUT",
       * throws IllegalArgumentException and the read fails. Each branch must match the constructor
       * letter of the same constant, or a value would not survive a write and read round trip.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): ExecErrorType = when(value) {
        "A" -> UNKNOWN
        "B" -> TIMEOUT
        "C" -> SERVICE_NOT_FOUND
        "D" -> METHOD_NOT_FOUND
        "E" -> METHOD_ERROR
        else -> throw IllegalArgumentException("unknown ExecErrorType value: $value")
      }
    }
  }

  /**
   * Error kinds carried in ExecResponse.errorType. The constants are declared in a different order
   * from their letters, so the letter, not the ordinal or the declaration order, is the wire
   * identity.
   */
  enum class ExecResponseErrorType(
    @get:JsonValue
    val value: String
  ) {
    BRIDGE_GONE("G"),

    BRIDGE_UNRESPONSIVE("B"),

    METHOD_EXECUTION_ERROR("F"),

    METHOD_NOT_FOUND_2("D"),

    METHOD_SERIALIZATION_ERROR("E"),

    SERVICE_NOT_FOUND_2("C"),

    UNKNOWN_2("A");

    companion object {
      /**
       * Maps the letters "A" to "G" back to constants; for example, "G" gives BRIDGE_GONE and "F"
       * gives METHOD_EXECUTION_ERROR. Any other string throws IllegalArgumentException.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): ExecResponseErrorType = when(value) {
        "A" -> UNKNOWN_2
        "B" -> BRIDGE_UNRESPONSIVE
        "C" -> SERVICE_NOT_FOUND_2
        "D" -> METHOD_NOT_FOUND_2
        "E" -> METHOD_SERIALIZATION_ERROR
        "F" -> METHOD_EXECUTION_ERROR
        "G" -> BRIDGE_GONE
        else -> throw IllegalArgumentException("unknown ExecErrorType2 value: $value")
      }
    }
  }

  /**
   * Failure codes for CreateChannelResponse.code. The letters start at "B"; no constant uses "A".
   */
  enum class CreateChannelErrorResponseCode(
    @get:JsonValue
    val value: String
  ) {
    METHOD_EXECUTION_CREATE_CHANNEL_ERROR("F"),

    METHOD_NOT_FOUND_CREATE_CHANNEL_ERROR("D"),

    REQUEST_DATA_DESERIALIZATION_CREATE_CHANNEL_ERROR("E"),

    SERVICE_NOT_FOUND_CREATE_CHANNEL_ERROR("C"),

    UNKNOWN_CREATE_CHANNEL_ERROR("B");

    companion object {
      /**
       * Reverse of the JsonValue letter. fromValue("A") throws here, even though "A" is accepted
       * by both exec error enums.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): CreateChannelErrorResponseCode = when(value) {
        "B" -> UNKNOWN_CREATE_CHANNEL_ERROR
        "C" -> SERVICE_NOT_FOUND_CREATE_CHANNEL_ERROR
        "D" -> METHOD_NOT_FOUND_CREATE_CHANNEL_ERROR
        "E" -> REQUEST_DATA_DESERIALIZATION_CREATE_CHANNEL_ERROR
        "F" -> METHOD_EXECUTION_CREATE_CHANNEL_ERROR
        else -> throw IllegalArgumentException("unknown CreateChannelErrorResponseCode value: $value")
      }
    }
  }

  /**
   * Which side a channel message came from, written as "B" or "C".
   */
  enum class ChannelMessageSource(
    @get:JsonValue
    val value: String
  ) {
    CLIENT("B"),

    SERVER("C");

    companion object {
      /**
       * Accepts only "B" and "C"; any other string throws IllegalArgumentException.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): ChannelMessageSource = when(value) {
        "B" -> CLIENT
        "C" -> SERVER
        else -> throw IllegalArgumentException("unknown ChannelMessageSource value: $value")
      }
    }
  }

  /**
   * Error codes for ChannelErrorMessage.code, using the letters "B" through "E".
   */
  enum class ChannelErrorMessageCode(
    @get:JsonValue
    val value: String
  ) {
    BRIDGE_GONE_CHANNEL_ERROR("E"),

    INVALID_PAYLOAD_CHANNEL_ERROR("D"),

    NOT_FOUND_CHANNEL_ERROR("C"),

    UNKNOWN_CHANNEL_ERROR("B");

    companion object {
      /**
       * Maps "B" to "E" back to constants; for example, "D" gives INVALID_PAYLOAD_CHANNEL_ERROR,
       * and any other letter throws.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): ChannelErrorMessageCode = when(value) {
        "B" -> UNKNOWN_CHANNEL_ERROR
        "C" -> NOT_FOUND_CHANNEL_ERROR
        "D" -> INVALID_PAYLOAD_CHANNEL_ERROR
        "E" -> BRIDGE_GONE_CHANNEL_ERROR
        else -> throw IllegalArgumentException("unknown ChannelErrorMessageCode value: $value")
      }
    }
  }

  /**
   * The discriminator is written as property "A?" with the subtype name as its value. So an
   * ExecRequest is emitted with "A?":"K", and a JSON object carrying "A?":"U" is read as
   * ChannelPayloadMessage. Names must stay unique across this list, and on read only the names
   * listed here resolve to a class.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
    JsonSubTypes.Type(value = DorveDexMessage.CreateChannelRequest::class, name = "S"),
    JsonSubTypes.Type(value = DorveDexMessage.CreateChannelResponse::class, name = "T"),
    JsonSubTypes.Type(value = DorveDexMessage.ChannelErrorMessage::class, name = "W"),
    JsonSubTypes.Type(value = DorveDexMessage.ChannelCompleteMessage::class, name = "V"),
    JsonSubTypes.Type(value = DorveDexMessage.ChannelPayloadMessage::class, name = "U"),
    JsonSubTypes.Type(value = DorveDexMessage.MessageErrorEvent::class, name = "Q"),
    JsonSubTypes.Type(value = DorveDexMessage.ServerReadyEvent::class, name = "R"),
    JsonSubTypes.Type(value = DorveDexMessage.HealthcheckRequest::class, name = "O"),
    JsonSubTypes.Type(value = DorveDexMessage.HealthcheckResponse::class, name = "P"),
    JsonSubTypes.Type(value = DorveDexMessage.GetCapabilitiesRequest::class, name = "M"),
    JsonSubTypes.Type(value = DorveDexMessage.GetCapabilitiesResponse::class, name = "N"),
    JsonSubTypes.Type(value = DorveDexMessage.ExecRequest::class, name = "K"),
    JsonSubTypes.Type(value = DorveDexMessage.ExecResponse::class, name = "L"),
  )
  /**
   * Common base of all wire messages. type is a Kotlin-side tag fixed by each subclass
   * constructor; JsonIgnore on its field keeps it out of the JSON, where the "A?" discriminator
   * plays that role.
   */
  sealed class DorveDexMessage(
    @field:JsonIgnore val type: Type
  ) {
    /**
     * Asks to open a channel to methodName on serviceName. The JsonProperty keys on the getters
     * drive writing and are repeated on the fromJson parameters for reading; the two sets must
     * agree, or a round trip loses fields.
     */
    @ConsistentCopyVisibility
    data class CreateChannelRequest private constructor(
      @get:JsonProperty("d") val dataPropertyName: String,
      @get:JsonProperty("a") val id: String,
      @get:JsonProperty("c") val methodName: String,
      @get:JsonProperty("b") val serviceName: String
    ) : DorveDexMessage(Type.CREATE_CHANNEL_REQUEST) {
      /**
       * Public substitute for copy, since ConsistentCopyVisibility makes the generated copy as
       * private as the constructor. Each argument defaults to the current value, so copySafe(id =
       * "2") changes only id.
       */
      fun copySafe(
        dataPropertyName: String = this.dataPropertyName,
        id: String = this.id,
        methodName: String = this.methodName,
        serviceName: String = this.serviceName
      ): CreateChannelRequest {
        return copy(dataPropertyName, id, methodName, serviceName)
      }

      companion object {
        /**
         * Creator Jackson uses when reading. It has no defaults, and Kotlin's non-null parameter
         * checks reject a missing or null value for any of the keys "a" to "d".
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("d") dataPropertyName: String,
          @JsonProperty("a") id: String,
          @JsonProperty("c") methodName: String,
          @JsonProperty("b") serviceName: String
        ): CreateChannelRequest {
          return CreateChannelRequest(
            dataPropertyName,
            id,
            methodName,
            serviceName
          )
        }

        /**
         * Kotlin-side factory that reads like a constructor call. dataPropertyName comes first yet
         * has a default, so callers skip it by naming the rest: CreateChannelRequest(id = "1",
         * methodName = "m", serviceName = "s") yields dataPropertyName "data".
         */
        operator fun invoke(
          dataPropertyName: String = "data",
          id: String,
          methodName: String,
          serviceName: String
        ): CreateChannelRequest {
          return CreateChannelRequest(
            dataPropertyName,
            id,
            methodName,
            serviceName
          )
        }
      }
    }

    /**
     * Reply to a CreateChannelRequest, matched by requestId. channelId, code and message are all
     * nullable.
     */
    @ConsistentCopyVisibility
    data class CreateChannelResponse private constructor(
      @get:JsonProperty("a") val requestId: String,
      @get:JsonProperty("b") val channelId: String?,
      @get:JsonProperty("c") val code: CreateChannelErrorResponseCode?,
      @get:JsonProperty("d") val message: String?
    ) : DorveDexMessage(Type.CREATE_CHANNEL_RESPONSE) {
      fun copySafe(
        requestId: String = this.requestId,
        channelId: String? = this.channelId,
        code: CreateChannelErrorResponseCode? = this.code,
        message: String? = this.message
      ): CreateChannelResponse {
        return copy(requestId, channelId, code, message)
      }

      companion object {
        /**
         * Reading accepts null for "b", "c" and "d"; only requestId must be non-null.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("a") requestId: String,
          @JsonProperty("b") channelId: String?,
          @JsonProperty("c") code: CreateChannelErrorResponseCode?,
          @JsonProperty("d") message: String?
        ): CreateChannelResponse {
          return CreateChannelResponse(
            requestId,
            channelId,
            code,
            message
          )
        }

        /**
         * All three optional fields default to null, so CreateChannelResponse("r1") builds a reply
         * with only requestId set.
         */
        operator fun invoke(
          requestId: String,
          channelId: String? = null,
          code: CreateChannelErrorResponseCode? = null,
          message: String? = null
        ): CreateChannelResponse {
          return CreateChannelResponse(
            requestId,
            channelId,
            code,
            message
          )
        }
      }
    }

    /**
     * Reports a failure on a channel; every field is required and non-null.
     */
    @ConsistentCopyVisibility
    data class ChannelErrorMessage private constructor(
      /**
       * The channel where the error occurred.
       */
      @get:JsonProperty("a") val channelId: String,
      /**
       * The type of error that occurred.
       */
      @get:JsonProperty("b") val code: ChannelErrorMessageCode,
      /**
       * A human readable description of the error.
       */
      @get:JsonProperty("c") val message: String,
      /**
       * Where the error came from.
       */
      @get:JsonProperty("d") val source: ChannelMessageSource
    ) : DorveDexMessage(Type.CHANNEL_ERROR_MESSAGE) {
      /**
       * Same copy substitute as the other messages, so every field stays non-null.
       */
      fun copySafe(
        channelId: String = this.channelId,
        code: ChannelErrorMessageCode = this.code,
        message: String = this.message,
        source: ChannelMessageSource = this.source
      ): ChannelErrorMessage {
        return copy(channelId, code, message, source)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("a") channelId: String,
          @JsonProperty("b") code: ChannelErrorMessageCode,
          @JsonProperty("c") message: String,
          @JsonProperty("d") source: ChannelMessageSource
        ): ChannelErrorMessage {
          return ChannelErrorMessage(
            channelId,
            code,
            message,
            source
          )
        }

        /**
         * Has no defaults, so callers supply all four values.
         */
        operator fun invoke(
          channelId: String,
          code: ChannelErrorMessageCode,
          message: String,
          source: ChannelMessageSource
        ): ChannelErrorMessage {
          return ChannelErrorMessage(
            channelId,
            code,
            message,
            source
          )
        }
      }
    }

    /**
     * Marks the end of a channel stream. Its keys are "a" and "d"; this message uses neither "b"
     * nor "c".
     */
    @ConsistentCopyVisibility
    data class ChannelCompleteMessage private constructor(
      /**
       * The channel where the stream completed.
       */
      @get:JsonProperty("a") val channelId: String,
      /**
       * Where the completion came from.
       */
      @get:JsonProperty("d") val source: ChannelMessageSource
    ) : DorveDexMessage(Type.CHANNEL_COMPLETE_MESSAGE) {
      fun copySafe(
        channelId: String = this.channelId,
        source: ChannelMessageSource = this.source
      ): ChannelCompleteMessage {
        return copy(channelId, source)
      }

      companion object {
        /**
         * Both "a" and "d" must be present and non-null when reading.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("a") channelId: String,
          @JsonProperty("d") source: ChannelMessageSource
        ): ChannelCompleteMessage {
          return ChannelCompleteMessage(
            channelId,
            source
          )
        }

        operator fun invoke(
          channelId: String,
          source: ChannelMessageSource
        ): ChannelCompleteMessage {
          return ChannelCompleteMessage(
            channelId,
            source
          )
        }
      }
    }

    /**
     * Announces a payload on a channel. The keys "a", "b" and "d" map to channelId,
     * dataPropertyName and source.
     */
    @ConsistentCopyVisibility
    data class ChannelPayloadMessage private constructor(
      @get:JsonProperty("a") val channelId: String,
      /**
       * Name of the message property that carries the payload data.
       */
      @get:JsonProperty("b") val dataPropertyName: String,
      @get:JsonProperty("d") val source: ChannelMessageSource
    ) : DorveDexMessage(Type.CHANNEL_PAYLOAD_MESSAGE) {
      fun copySafe(
        channelId: String = this.channelId,
        dataPropertyName: String = this.dataPropertyName,
        source: ChannelMessageSource = this.source
      ): ChannelPayloadMessage {
        return copy(channelId, dataPropertyName, source)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("a") channelId: String,
          @JsonProperty("b") dataPropertyName: String,
          @JsonProperty("d") source: ChannelMessageSource
        ): ChannelPayloadMessage {
          // Named arguments let the call list source before dataPropertyName while still matching
          // the constructor order of channelId, dataPropertyName, source.
          return ChannelPayloadMessage(
            channelId,
            source = source,
            dataPropertyName = dataPropertyName
          )
        }

        /**
         * dataPropertyName sits between two required parameters, so skipping it needs named
         * arguments: ChannelPayloadMessage("c1", source = ChannelMessageSource.SERVER) gets
         * "data".
         */
        operator fun invoke(
          channelId: String,
          dataPropertyName: String = "data",
          source: ChannelMessageSource
        ): ChannelPayloadMessage {
          return ChannelPayloadMessage(
            channelId,
            source = source,
            dataPropertyName = dataPropertyName
          )
        }
      }
    }

    /**
     * An error occurred when processing a message.
     * @param errorMessage describes the error
     */
    @ConsistentCopyVisibility
    data class MessageErrorEvent private constructor(
      @get:JsonProperty("a") val errorMessage: String?
    ) : DorveDexMessage(Type.MESSAGE_ERROR_EVENT) {
      /**
       * errorMessage is nullable, so copySafe(null) clears it.
       */
      fun copySafe(errorMessage: String? = this.errorMessage): MessageErrorEvent {
        return copy(errorMessage)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("a") errorMessage: String?): MessageErrorEvent {
          return MessageErrorEvent(errorMessage)
        }

        /**
         * MessageErrorEvent() builds an event with no message.
         */
        operator fun invoke(errorMessage: String? = null): MessageErrorEvent {
          return MessageErrorEvent(errorMessage)
        }
      }
    }

    /**
     * Signals that the server is ready.
     **/
    object ServerReadyEvent : DorveDexMessage(Type.SERVER_READY_EVENT)

    /**
     * Single-field request under key "a"; HealthcheckResponse stores its requestId under the same
     * key.
     */
    @ConsistentCopyVisibility
    data class HealthcheckRequest private constructor(
      @get:JsonProperty("a") val id: String
    ) : DorveDexMessage(Type.HEALTHCHECK_REQUEST) {
      fun copySafe(id: String = this.id): HealthcheckRequest {
        return copy(id)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("a") id: String): HealthcheckRequest {
          return HealthcheckRequest(id)
        }

        operator fun invoke(id: String): HealthcheckRequest {
          return HealthcheckRequest(id)
        }
      }
    }

    @ConsistentCopyVisibility
    data class HealthcheckResponse private constructor(
      @get:JsonProperty("a") val requestId: String
    ) : DorveDexMessage(Type.HEALTHCHECK_RESPONSE) {
      /**
       * Only requestId can change; the result is a new instance.
       */
      fun copySafe(requestId: String = this.requestId): HealthcheckResponse {
        return copy(requestId)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("a") requestId: String): HealthcheckResponse {
          return HealthcheckResponse(requestId)
        }

        operator fun invoke(requestId: String): HealthcheckResponse {
          return HealthcheckResponse(requestId)
        }
      }
    }

    /**
     * Same single-field shape as HealthcheckRequest, but registered under its own discriminator
     * name, "M".
     */
    @ConsistentCopyVisibility
    data class GetCapabilitiesRequest private constructor(
      @get:JsonProperty("a") val id: String
    ) : DorveDexMessage(Type.GET_CAPABILITIES_REQUEST) {
      fun copySafe(id: String = this.id): GetCapabilitiesRequest {
        return copy(id)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("a") id: String): GetCapabilitiesRequest {
          return GetCapabilitiesRequest(id)
        }

        operator fun invoke(id: String): GetCapabilitiesRequest {
          return GetCapabilitiesRequest(id)
        }
      }
    }

    @ConsistentCopyVisibility
    data class GetCapabilitiesResponse private constructor(
      @get:JsonProperty("a") val requestId: String
    ) : DorveDexMessage(Type.GET_CAPABILITIES_RESPONSE) {
      fun copySafe(requestId: String = this.requestId): GetCapabilitiesResponse {
        return copy(requestId)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("a") requestId: String): GetCapabilitiesResponse {
          return GetCapabilitiesResponse(requestId)
        }

        operator fun invoke(requestId: String): GetCapabilitiesResponse {
          return GetCapabilitiesResponse(requestId)
        }
      }
    }

    /**
     * Besides the fields of CreateChannelRequest, this adds an optional traceContext under key "e".
     */
    @ConsistentCopyVisibility
    data class ExecRequest private constructor(
      @get:JsonProperty("d") val dataPropertyName: String,
      @get:JsonProperty("a") val id: String,
      @get:JsonProperty("c") val methodName: String,
      @get:JsonProperty("b") val serviceName: String,
      @get:JsonProperty("e") val traceContext: String?
    ) : DorveDexMessage(Type.EXEC_REQUEST) {
      /**
       * traceContext may be passed as null to drop it from the copy.
       */
      fun copySafe(
        dataPropertyName: String = this.dataPropertyName,
        id: String = this.id,
        methodName: String = this.methodName,
        serviceName: String = this.serviceName,
        traceContext: String? = this.traceContext
      ): ExecRequest {
        return copy(dataPropertyName, id, methodName, serviceName, traceContext)
      }

      companion object {
        /**
         * traceContext is the only nullable creator parameter; the other four keys must hold
         * non-null strings.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("d") dataPropertyName: String,
          @JsonProperty("a") id: String,
          @JsonProperty("c") methodName: String,
          @JsonProperty("b") serviceName: String,
          @JsonProperty("e") traceContext: String?
        ): ExecRequest {
          return ExecRequest(
            dataPropertyName,
            id,
            methodName,
            serviceName,
            traceContext
          )
        }

        /**
         * Both dataPropertyName ("data") and traceContext (null) have defaults, so ExecRequest(id
         * = "1", methodName = "m", serviceName = "s") is enough.
         */
        operator fun invoke(
          dataPropertyName: String = "data",
          id: String,
          methodName: String,
          serviceName: String,
          traceContext: String? = null
        ): ExecRequest {
          return ExecRequest(
            dataPropertyName,
            id,
            methodName,
            serviceName,
            traceContext
          )
        }
      }
    }

    /**
     * Result of an ExecRequest, keyed by requestId under "a". errorType and errorMessage are both
     * nullable, and nothing here ties them together, so either may be set alone.
     */
    @ConsistentCopyVisibility
    data class ExecResponse private constructor(
      @get:JsonProperty("d") val dataPropertyName: String,
      @get:JsonProperty("b") val errorType: ExecResponseErrorType?,
      @get:JsonProperty("c") val errorMessage: String?,
      @get:JsonProperty("a") val requestId: String
    ) : DorveDexMessage(Type.EXEC_RESPONSE) {
      fun copySafe(
        dataPropertyName: String = this.dataPropertyName,
        errorType: ExecResponseErrorType? = this.errorType,
        errorMessage: String? = this.errorMessage,
        requestId: String = this.requestId
      ): ExecResponse {
        return copy(dataPropertyName, errorType, errorMessage, requestId)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("d") dataPropertyName: String,
          @JsonProperty("b") errorType: ExecResponseErrorType?,
          @JsonProperty("c") errorMessage: String?,
          @JsonProperty("a") requestId: String
        ): ExecResponse {
          return ExecResponse(
            dataPropertyName,
            errorType,
            errorMessage,
            requestId
          )
        }

        /**
         * requestId comes last with no default, so it must be named whenever the leading defaults
         * are skipped: ExecResponse(requestId = "1") gives dataPropertyName "data" and no error
         * fields.
         */
        operator fun invoke(
          dataPropertyName: String = "data",
          errorType: ExecResponseErrorType? = null,
          errorMessage: String? = null,
          requestId: String
        ): ExecResponse {
          return ExecResponse(
            dataPropertyName,
            errorType,
            errorMessage,
            requestId
          )
        }
      }
    }

    /**
     * Kotlin-side tags passed up by the subclass constructors, one per JsonSubTypes entry,
     * thirteen in all. They are listed alphabetically, so their ordinals say nothing about the
     * wire names.
     */
    enum class Type {
      CHANNEL_COMPLETE_MESSAGE,
      CHANNEL_ERROR_MESSAGE,
      CHANNEL_PAYLOAD_MESSAGE,
      CREATE_CHANNEL_REQUEST,
      CREATE_CHANNEL_RESPONSE,
      EXEC_REQUEST,
      EXEC_RESPONSE,
      GET_CAPABILITIES_REQUEST,
      GET_CAPABILITIES_RESPONSE,
      HEALTHCHECK_REQUEST,
      HEALTHCHECK_RESPONSE,
      MESSAGE_ERROR_EVENT,
      SERVER_READY_EVENT
    }
  }
}
