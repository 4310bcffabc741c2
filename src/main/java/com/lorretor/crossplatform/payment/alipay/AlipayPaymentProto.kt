/*
 * Declares Jackson-serializable request and response types for three request/response pairs. Each
 * request wraps one string. Because the request constructor is private, it is built only through a
 * companion `invoke` or the `@JsonCreator` factory. Each response is a sealed class whose JSON
 * carries a type discriminator that selects either a field-less success singleton or an error data
 * class holding a `PaymentErrorCode`. Field names, subtype names and error codes are all short
 * letter keys, so both sides of the wire must use this same mapping.
 */
package com.lorretor.crossplatform.payment.alipay

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class AlipayPaymentProto {

  /**
   * Serializes as a single-letter string through `value` rather than the enum name. `fromValue` is
   * the inverse, so adding a constant needs a branch in both `when` blocks.
   */
  enum class PaymentErrorCode {

    UNKNOWN,

    NOT_INSTALLED;

    /**
     * The `when` is exhaustive over the enum, so adding a constant without a branch here fails to
     * compile.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        UNKNOWN -> "A"
        NOT_INSTALLED -> "B"
      }

    companion object {

      /**
       * Jackson calls this when it reads a code. For example, "B" yields `NOT_INSTALLED`, while
       * "C" or a lowercase "b" throws `IllegalArgumentException`, which aborts deserialization of
       * the whole response.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): PaymentErrorCode = when (value) {
        "A" -> UNKNOWN
        "B" -> NOT_INSTALLED
        else -> throw IllegalArgumentException("unknown PaymentErrorCode value: $value")
      }
    }
  }

  /**
   * The private constructor leaves `invoke` and `fromJson` as the only ways in. Both map the
   * single field to the JSON key "A".
   */
  data class ProcessPaymentRequest private constructor(
    @get:JsonProperty("A")
    val paymentInfo: String
  ) {

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("A") paymentInfo: String): ProcessPaymentRequest =
          ProcessPaymentRequest(paymentInfo)

      /**
       * Lets callers write `ProcessPaymentRequest(info)` even though the constructor is private.
       */
      operator fun invoke(paymentInfo: String): ProcessPaymentRequest =
          ProcessPaymentRequest(paymentInfo)
    }

    /**
     * Returns a new request with `paymentInfo` replaced, keeping the current value when the
     * argument is omitted.
     */
    fun copySafe(
      paymentInfo: String = this.paymentInfo
    ) = copy(paymentInfo = paymentInfo)
  }

  /**
   * On reading, the discriminator value "A" picks the success variant and "B" picks the error
   * variant. On writing, the matching name is emitted.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(
        name = "A",
        value = ProcessPaymentResponse.ProcessPaymentSuccess::class
    ),
    JsonSubTypes.Type(
        name = "B",
        value = ProcessPaymentResponse.ProcessPaymentError::class
    )
  )
  /**
   * The discriminator is a property literally named "A?", written beside the subtype's own fields.
   * For example, an error with `NOT_INSTALLED` serializes as {"A?":"B","A":"B"}, and success as
   * {"A?":"A"}.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  sealed class ProcessPaymentResponse(
    @JsonIgnore
    val type: Type
  ) {

    enum class Type {

      SUCCESS,

      ERROR
    }

    /**
     * Has no fields, so its JSON holds only the discriminator.
     */
    object ProcessPaymentSuccess : ProcessPaymentResponse(Type.SUCCESS)

    data class ProcessPaymentError private constructor(
      /**
       * Details of the error.
       */
      @get:JsonProperty("A")
      val errorCode: PaymentErrorCode
    ) : ProcessPaymentResponse(Type.ERROR) {

      companion object {

        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") errorCode: PaymentErrorCode): ProcessPaymentError =
            ProcessPaymentError(errorCode)

        operator fun invoke(errorCode: PaymentErrorCode): ProcessPaymentError =
            ProcessPaymentError(errorCode)
      }

      fun copySafe(
        errorCode: PaymentErrorCode = this.errorCode
      ) = copy(errorCode = errorCode)
    }
  }

  /**
   * Follows the `ProcessPaymentRequest` pattern: one string under key "A", built only through
   * `invoke` or `fromJson`.
   */
  data class ProcessRecurringPaymentRequest private constructor(
    @get:JsonProperty("A")
    val paymentAndSignInfo: String
  ) {

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("A") paymentAndSignInfo: String): ProcessRecurringPaymentRequest =
          ProcessRecurringPaymentRequest(paymentAndSignInfo)

      operator fun invoke(paymentAndSignInfo: String): ProcessRecurringPaymentRequest =
          ProcessRecurringPaymentRequest(paymentAndSignInfo)
    }

    fun copySafe(
      paymentAndSignInfo: String = this.paymentAndSignInfo
    ) = copy(paymentAndSignInfo = paymentAndSignInfo)
  }

  @JsonSubTypes(
    JsonSubTypes.Type(
        name = "A",
        value = ProcessRecurringPaymentResponse.ProcessRecurringPaymentSuccess::class
    ),
    JsonSubTypes.Type(
        name = "B",
        value = ProcessRecurringPaymentResponse.ProcessRecurringPaymentError::class
    )
  )
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Uses the same subtype names and discriminator as `ProcessPaymentResponse`, so the JSON shapes
   * are identical. The class requested at deserialization decides which hierarchy is produced.
   */
  sealed class ProcessRecurringPaymentResponse(
    @JsonIgnore
    val type: Type
  ) {

    enum class Type {

      SUCCESS,

      ERROR
    }

    object ProcessRecurringPaymentSuccess : ProcessRecurringPaymentResponse(Type.SUCCESS)

    data class ProcessRecurringPaymentError private constructor(
      /**
       * Details of the error.
       */
      @get:JsonProperty("A")
      val errorCode: PaymentErrorCode
    ) : ProcessRecurringPaymentResponse(Type.ERROR) {

      companion object {

        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") errorCode: PaymentErrorCode): ProcessRecurringPaymentError =
            ProcessRecurringPaymentError(errorCode)

        operator fun invoke(errorCode: PaymentErrorCode): ProcessRecurringPaymentError =
            ProcessRecurringPaymentError(errorCode)
      }

      fun copySafe(
        errorCode: PaymentErrorCode = this.errorCode
      ) = copy(errorCode = errorCode)
    }
  }

  /**
   * Same single-field pattern, with `signInfo` under key "A".
   */
  data class ProcessRecurringSignOnlyRequest private constructor(
    @get:JsonProperty("A")
    val signInfo: String
  ) {

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("A") signInfo: String): ProcessRecurringSignOnlyRequest =
          ProcessRecurringSignOnlyRequest(signInfo)

      operator fun invoke(signInfo: String): ProcessRecurringSignOnlyRequest =
          ProcessRecurringSignOnlyRequest(signInfo)
    }

    fun copySafe(
      signInfo: String = this.signInfo
    ) = copy(signInfo = signInfo)
  }

  @JsonSubTypes(
    JsonSubTypes.Type(
        name = "A",
        value =
        ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlySuccess::class
    ),
    JsonSubTypes.Type(
        name = "B",
        value = ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError::class
    )
  )
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Same discriminator layout as the other two response hierarchies. Only the declared target
   * class tells them apart.
   */
  sealed class ProcessRecurringSignOnlyResponse(
    @JsonIgnore
    val type: Type
  ) {

    enum class Type {

      SUCCESS,

      ERROR
    }

    object ProcessRecurringSignOnlySuccess : ProcessRecurringSignOnlyResponse(Type.SUCCESS)

    data class ProcessRecurringSignOnlyError private constructor(
      /**
       * Details of the error.
       */
      @get:JsonProperty("A")
      val errorCode: PaymentErrorCode
    ) : ProcessRecurringSignOnlyResponse(Type.ERROR) {

      companion object {

        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") errorCode: PaymentErrorCode): ProcessRecurringSignOnlyError =
            ProcessRecurringSignOnlyError(errorCode)

        operator fun invoke(errorCode: PaymentErrorCode): ProcessRecurringSignOnlyError =
            ProcessRecurringSignOnlyError(errorCode)
      }

      /**
       * Returns a new error with `errorCode` replaced, defaulting to the current code.
       */
      fun copySafe(
        errorCode: PaymentErrorCode = this.errorCode
      ) = copy(errorCode = errorCode)
    }
  }
}
