/*
 * Defines the JSON messages exchanged for three payment operations: a one-off payment, a recurring
 * payment, and a recurring sign-only step. Each operation has a request class and a sealed
 * response with a success and an error case. The data classes hide their constructors and are
 * built only through two companion functions: `invoke` for Kotlin callers and `fromJson` as
 * Jackson's creator. `copySafe` replaces the copy that the private constructor hides. Responses
 * carry a subtype name in the `"A?"` property, and error codes travel as one-letter strings.
 */
package com.lorretor.crossplatform.payment.wechat

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The outer class only groups the message types; it holds no state and is never instantiated by
 * the code here.
 */
@Suppress("EnumEntryName", "ClassName")
class WechatPaymentProto {
  /**
   * A cross-platform payment error code
   */
  enum class PaymentErrorCode {

    UNKNOWN,

    NOT_INSTALLED;

    /**
     * Jackson writes each code as this string instead of the enum name, so renaming an entry does
     * not change the JSON, but changing a letter does; `fromValue` must stay its exact inverse.
     */
    @com.fasterxml.jackson.annotation.JsonValue
    fun getValue(): String = when (this) {
      UNKNOWN -> "A"
      NOT_INSTALLED -> "B"
    }

    companion object {

      /**
       * Maps the wire letter back to the entry, e.g. `"B"` becomes `NOT_INSTALLED`. Any other
       * string, including an empty one, throws, so an unrecognised code makes deserialization fail
       * instead of falling back to `UNKNOWN`.
       */
      @JvmStatic
      @com.fasterxml.jackson.annotation.JsonCreator
      fun fromValue(value: String): PaymentErrorCode = when (value) {
        "A" -> UNKNOWN
        "B" -> NOT_INSTALLED
        else -> throw IllegalArgumentException("unknown PaymentErrorCode value: " + value)
      }
    }
  }

  /**
   * Carries the seven payment parameters as plain strings. Unlike the other messages, its JSON
   * keys are the full property names, so it nests readably inside `ProcessPaymentRequest`.
   */
  @ConsistentCopyVisibility
  data class WechatPaymentDetails private constructor(
  @get:JsonProperty("prepayId")
  val prepayId: String,
  @get:JsonProperty("partnerId")
  val partnerId: String,
  @get:JsonProperty("appId")
  val appId: String,
  @get:JsonProperty("packageValue")
  val packageValue: String,
  @get:JsonProperty("timestamp")
  val timestamp: String,
  @get:JsonProperty("nonce")
  val nonce: String,
  @get:JsonProperty("sign")
  val sign: String
) {

    fun copySafe(
      prepayId: String = this.prepayId,
      partnerId: String = this.partnerId,
      appId: String = this.appId,
      packageValue: String = this.packageValue,
      timestamp: String = this.timestamp,
      nonce: String = this.nonce,
      sign: String = this.sign
    ) = copy(
      prepayId = prepayId,
      partnerId = partnerId,
      appId = appId,
      packageValue = packageValue,
      timestamp = timestamp,
      nonce = nonce,
      sign = sign
    )

    companion object {

      // Lets Kotlin code write `WechatPaymentDetails(...)` even though the constructor is private;
      // it performs no checks beyond the non-null types.
      operator fun invoke(
        prepayId: String,
        partnerId: String,
        appId: String,
        packageValue: String,
        timestamp: String,
        nonce: String,
        sign: String
      ) = WechatPaymentDetails(
      prepayId = prepayId, partnerId = partnerId, appId = appId, packageValue = packageValue, timestamp =
      timestamp, nonce = nonce, sign = sign
    )

      // Jackson builds instances through this creator, matching each JSON key to the annotated
      // parameter. The parameters are non-null Kotlin strings, so a null value is rejected rather
      // than stored.
      @JvmStatic
      @com.fasterxml.jackson.annotation.JsonCreator
      fun fromJson(
        @JsonProperty("prepayId")
        prepayId: String,
        @JsonProperty("partnerId")
        partnerId: String,
        @JsonProperty("appId")
        appId: String,
        @JsonProperty("packageValue")
        packageValue: String,
        @JsonProperty("timestamp")
        timestamp: String,
        @JsonProperty("nonce")
        nonce: String,
        @JsonProperty("sign")
        sign: String
      ) = WechatPaymentDetails(
      prepayId = prepayId, partnerId = partnerId, appId = appId, packageValue = packageValue, timestamp =
      timestamp, nonce = nonce, sign = sign
    )
    }
  }

  /**
   * Serialized as one key `"A"` holding the nested details object, e.g.
   * `{"A":{"prepayId":"...",...}}`.
   */
  @ConsistentCopyVisibility
  data class ProcessPaymentRequest private constructor(
  @get:JsonProperty("A")
  val wechatPaymentDetails: WechatPaymentProto.WechatPaymentDetails
) {

    /**
     * Swaps the nested details while keeping the private-copy rule of the other messages.
     */
    fun copySafe(wechatPaymentDetails: WechatPaymentProto.WechatPaymentDetails =
        this.wechatPaymentDetails) = copy(wechatPaymentDetails = wechatPaymentDetails)

    companion object {

      operator fun invoke(wechatPaymentDetails: WechatPaymentProto.WechatPaymentDetails) =
          ProcessPaymentRequest(wechatPaymentDetails = wechatPaymentDetails)

      @JvmStatic
      @com.fasterxml.jackson.annotation.JsonCreator
      fun fromJson(
        @JsonProperty("A")
        wechatPaymentDetails: WechatPaymentProto.WechatPaymentDetails
      ) = ProcessPaymentRequest(wechatPaymentDetails = wechatPaymentDetails)
    }
  }

  /**
   * Jackson writes the subtype name under the key `"A?"`. It reads that key back to choose the
   * class: `"A"` selects success and `"B"` selects error.
   */
  @com.fasterxml.jackson.annotation.JsonTypeInfo(
      include = JsonTypeInfo.As.PROPERTY, property = "A?", use =
      JsonTypeInfo.Id.NAME
  )
  @com.fasterxml.jackson.annotation.JsonSubTypes(
      value =
      [JsonSubTypes.Type(name = "A", value =
      ProcessPaymentResponse.ProcessPaymentSuccess::class), JsonSubTypes.Type(name
      = "B", value =
      ProcessPaymentResponse.ProcessPaymentError::class)]
  )
  /**
   * The `type` value is ignored by Jackson, so it never appears in the JSON. It is fixed by each
   * subclass's super call, letting Kotlin code branch on it without a type check.
   */
  sealed class ProcessPaymentResponse(@field:com.fasterxml.jackson.annotation.JsonIgnore
      val type: ProcessPaymentResponse.Type) {

    enum class Type {

      SUCCESS,

      ERROR
    }

    /**
     * Success has no fields, so its JSON is only the discriminator, `{"A?":"A"}`.
     */
    object ProcessPaymentSuccess : ProcessPaymentResponse(Type.SUCCESS)

    /**
     * The error case puts its code under `"A"`, next to the discriminator. `NOT_INSTALLED`
     * therefore serializes as `{"A?":"B","A":"B"}`; the two `"A"` keys differ only by the question
     * mark.
     */
    @ConsistentCopyVisibility
    data class ProcessPaymentError private constructor(
    @get:JsonProperty("A")
    val errorCode: WechatPaymentProto.PaymentErrorCode
  ) : ProcessPaymentResponse(Type.ERROR) {

      fun copySafe(errorCode: WechatPaymentProto.PaymentErrorCode = this.errorCode) =
          copy(errorCode = errorCode)

      companion object {

        operator fun invoke(errorCode: WechatPaymentProto.PaymentErrorCode) =
            ProcessPaymentError(errorCode = errorCode)

        // Called after Jackson has picked this subtype from `"A?"`. The code string goes through
        // `PaymentErrorCode.fromValue`, so an unknown letter fails here.
        @JvmStatic
        @com.fasterxml.jackson.annotation.JsonCreator
        fun fromJson(
          @JsonProperty("A")
          errorCode: WechatPaymentProto.PaymentErrorCode
        ) = ProcessPaymentError(errorCode = errorCode)
      }
    }
  }

  /**
   * The recurring payment request sends only the id string under `"A"`.
   */
  @ConsistentCopyVisibility
  data class ProcessRecurringPaymentRequest private constructor(
  @get:JsonProperty("A")
  val preEntrustwebId: String
) {

    fun copySafe(preEntrustwebId: String = this.preEntrustwebId) = copy(preEntrustwebId = preEntrustwebId)

    companion object {

      operator fun invoke(preEntrustwebId: String) =
          ProcessRecurringPaymentRequest(preEntrustwebId = preEntrustwebId)

      @JvmStatic
      @com.fasterxml.jackson.annotation.JsonCreator
      fun fromJson(
        @JsonProperty("A")
        preEntrustwebId: String
      ) = ProcessRecurringPaymentRequest(preEntrustwebId = preEntrustwebId)
    }
  }

  /**
   * Uses the same discriminator key and letters as the one-off payment response, so a reader must
   * know which request was sent to pick the right response type.
   */
  @com.fasterxml.jackson.annotation.JsonTypeInfo(
      include = JsonTypeInfo.As.PROPERTY, property = "A?", use =
      JsonTypeInfo.Id.NAME
  )
  @com.fasterxml.jackson.annotation.JsonSubTypes(
      value =
      [JsonSubTypes.Type(name = "A", value =
      ProcessRecurringPaymentResponse.ProcessRecurringPaymentSuccess::class), JsonSubTypes.Type(name
      = "B", value =
      ProcessRecurringPaymentResponse.ProcessRecurringPaymentError::class)]
  )
  /**
   * The `type` is set by the subclass and kept out of the JSON, as in the payment response.
   */
  sealed class ProcessRecurringPaymentResponse(@field:com.fasterxml.jackson.annotation.JsonIgnore
      val type: ProcessRecurringPaymentResponse.Type) {

    enum class Type {

      SUCCESS,

      ERROR
    }

    object ProcessRecurringPaymentSuccess : ProcessRecurringPaymentResponse(Type.SUCCESS)

    /**
     * Same error shape as the payment error: `{"A?":"B","A":<code letter>}`.
     */
    @ConsistentCopyVisibility
    data class ProcessRecurringPaymentError private constructor(
    @get:JsonProperty("A")
    val errorCode: WechatPaymentProto.PaymentErrorCode
  ) : ProcessRecurringPaymentResponse(Type.ERROR) {

      fun copySafe(errorCode: WechatPaymentProto.PaymentErrorCode = this.errorCode) =
          copy(errorCode = errorCode)

      companion object {

        operator fun invoke(errorCode: WechatPaymentProto.PaymentErrorCode) =
            ProcessRecurringPaymentError(errorCode = errorCode)

        @JvmStatic
        @com.fasterxml.jackson.annotation.JsonCreator
        fun fromJson(
          @JsonProperty("A")
          errorCode: WechatPaymentProto.PaymentErrorCode
        ) = ProcessRecurringPaymentError(errorCode = errorCode)
      }
    }
  }

  /**
   * The id goes under `"A"`, and the two nullable strings under `"B"` and `"C"`; either may be
   * null in both the object and the JSON.
   */
  @ConsistentCopyVisibility
  data class ProcessRecurringSignOnlyRequest private constructor(
  @get:JsonProperty("A")
  val preEntrustwebId: String,
  @get:JsonProperty("B")
  val miniProgramUsername: String?,
  @get:JsonProperty("C")
  val miniProgramPath: String?
) {

    fun copySafe(
      preEntrustwebId: String = this.preEntrustwebId,
      miniProgramUsername: String? = this.miniProgramUsername,
      miniProgramPath: String? = this.miniProgramPath
    ) = copy(
      preEntrustwebId = preEntrustwebId,
      miniProgramUsername = miniProgramUsername,
      miniProgramPath = miniProgramPath
    )

    companion object {

      // Both extra fields default to null, so `ProcessRecurringSignOnlyRequest(id)` builds a
      // request with only the id set.
      operator fun invoke(
        preEntrustwebId: String,
        miniProgramUsername: String? = null,
        miniProgramPath: String? = null
      ) = ProcessRecurringSignOnlyRequest(preEntrustwebId = preEntrustwebId, miniProgramUsername =
          miniProgramUsername, miniProgramPath = miniProgramPath)

      // Unlike `invoke`, this creator declares no defaults. The nullable types are what allow
      // `"B"` and `"C"` to come in as null.
      @JvmStatic
      @com.fasterxml.jackson.annotation.JsonCreator
      fun fromJson(
        @JsonProperty("A")
        preEntrustwebId: String,
        @JsonProperty("B")
        miniProgramUsername: String?,
        @JsonProperty("C")
        miniProgramPath: String?
      ) = ProcessRecurringSignOnlyRequest(preEntrustwebId = preEntrustwebId, miniProgramUsername =
          miniProgramUsername, miniProgramPath = miniProgramPath)
    }
  }

  /**
   * Same `"A?"` scheme: `"A"` means success and `"B"` means error.
   */
  @com.fasterxml.jackson.annotation.JsonTypeInfo(
      include = JsonTypeInfo.As.PROPERTY, property = "A?", use =
      JsonTypeInfo.Id.NAME
  )
  @com.fasterxml.jackson.annotation.JsonSubTypes(
      value =
      [JsonSubTypes.Type(name = "A", value =
      ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlySuccess::class), JsonSubTypes.Type(name
      = "B", value =
      ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError::class)]
  )
  sealed class ProcessRecurringSignOnlyResponse(@field:com.fasterxml.jackson.annotation.JsonIgnore
      val type: ProcessRecurringSignOnlyResponse.Type) {

    enum class Type {

      SUCCESS,

      ERROR
    }

    object ProcessRecurringSignOnlySuccess : ProcessRecurringSignOnlyResponse(Type.SUCCESS)

    /**
     * Carries its `PaymentErrorCode` under `"A"`, so every error response across the three
     * operations has the same JSON layout.
     */
    @ConsistentCopyVisibility
    data class ProcessRecurringSignOnlyError private constructor(
    @get:JsonProperty("A")
    val errorCode: WechatPaymentProto.PaymentErrorCode
  ) : ProcessRecurringSignOnlyResponse(Type.ERROR) {

      fun copySafe(errorCode: WechatPaymentProto.PaymentErrorCode = this.errorCode) =
          copy(errorCode = errorCode)

      companion object {

        operator fun invoke(errorCode: WechatPaymentProto.PaymentErrorCode) =
            ProcessRecurringSignOnlyError(errorCode = errorCode)

        @JvmStatic
        @com.fasterxml.jackson.annotation.JsonCreator
        fun fromJson(
          @JsonProperty("A")
          errorCode: WechatPaymentProto.PaymentErrorCode
        ) = ProcessRecurringSignOnlyError(errorCode = errorCode)
      }
    }
  }
}
