/*
 * Defines the messages of a cellular phone-number exchange, each written by Jackson under
 * one-letter keys. A GetEncryptedPhoneNumberRequest wraps a dialog template made of a title,
 * button labels, an optional CheckBox of TextChunks and an optional Style. The reply is one of
 * four GetEncryptedPhoneNumberResponse kinds, chosen by the "A?" type id. Two further
 * request/response pairs cover dialog styles and a one-click login availability flag. Constructors
 * are private: Jackson goes through each @JsonCreator fromJson, Kotlin code through invoke, and
 * changes through copySafe, so the null-to-default rules live in those factories.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class CellularProto {

/**
 * The keys do not follow declaration order: "B" holds the label chunks and "C" the pre-text, so
 * each key must stay with its field when the mapping is edited.
 */
data class CheckBox private constructor(
  @get:JsonProperty("A")
  val checked: Boolean,
  /**
  Text placed before the checkbox.
   */
  @get:JsonProperty("C")
  val preText: String?,
  @get:JsonProperty("B")
  val labelTextChunks: List<TextChunk>,
  /**
  Text placed after the checkbox.
   */
  @get:JsonProperty("D")
  val sufText: String?,
) {
  /**
   * Replaces only the checked flag and the label chunks. preText and sufText always come from this
   * instance, which is why both arguments are required.
   */
  fun copySafe(checked: Boolean, labelTextChunks: List<TextChunk>): CheckBox = CheckBox(
    checked,
    preText,
    labelTextChunks,
    sufText
  )

  companion object {
    // A missing or null "B" becomes an empty list, so labelTextChunks is never null. "C" and "D"
    // may stay null.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      checked: Boolean,
      @JsonProperty("C")
      preText: String?,
      @JsonProperty("B")
      labelTextChunks: List<TextChunk>?,
      @JsonProperty("D")
      sufText: String?
    ): CheckBox = CheckBox(
      checked,
      preText,
      labelTextChunks ?: emptyList(),
      sufText
    )

    // Unlike fromJson, this takes non-null preText and sufText, so a CheckBox with null
    // surrounding text only comes from JSON. Because labelTextChunks has a default and sufText
    // follows it, callers skip the chunks by naming sufText.
    operator fun invoke(
      checked: Boolean,
      preText: String,
      labelTextChunks: List<TextChunk> = emptyList(),
      sufText: String
    ): CheckBox = CheckBox(
      checked,
      preText,
      labelTextChunks,
      sufText
    )
  }
}

object CheckHuaweiOneclickLoginAvailabilityRequest

data class CheckHuaweiOneclickLoginAvailabilityResponse private constructor(
  @get:JsonProperty("A")
  val available: Boolean
) {
  fun copySafe(available: Boolean): CheckHuaweiOneclickLoginAvailabilityResponse = CheckHuaweiOneclickLoginAvailabilityResponse(available)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      available: Boolean
    ): CheckHuaweiOneclickLoginAvailabilityResponse = CheckHuaweiOneclickLoginAvailabilityResponse(available)

    operator fun invoke(available: Boolean): CheckHuaweiOneclickLoginAvailabilityResponse =
        CheckHuaweiOneclickLoginAvailabilityResponse(available)
  }
}

object GetCellularCapabilitiesRequest

data class GetCellularCapabilitiesResponse private constructor(
  @get:JsonProperty("A")
  val getEncryptedPhoneNumberUiStyles: List<Style>
) {
  fun copySafe(getEncryptedPhoneNumberUiStyles: List<Style>): GetCellularCapabilitiesResponse = GetCellularCapabilitiesResponse(
      getEncryptedPhoneNumberUiStyles
  )

  companion object {
    // A missing or null "A" becomes an empty list, so readers get no styles rather than null.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      getEncryptedPhoneNumberUiStyles: List<Style>?
    ): GetCellularCapabilitiesResponse = GetCellularCapabilitiesResponse(
        getEncryptedPhoneNumberUiStyles ?: emptyList()
    )

    operator fun invoke(getEncryptedPhoneNumberUiStyles: List<Style> = emptyList()): GetCellularCapabilitiesResponse = GetCellularCapabilitiesResponse(
        getEncryptedPhoneNumberUiStyles
    )
  }
}

/**
Template for a consent dialog with a title, an agree button label, a
deny button label and an optional consent checkbox.
 */
data class GetEncryptedPhoneNumberDialogMessages private constructor(
  @get:JsonProperty("A")
  val title: String,
  @get:JsonProperty("B")
  val agreeButtonLabel: String,
  @get:JsonProperty("C")
  val denyButtonLabel: String,
  @get:JsonProperty("D")
  val consentCheckbox: CheckBox?,
  /**
  The style the dialog is shown with; may be absent.
   */
  @get:JsonProperty("E")
  val style: Style?,
) {
  /**
   * Every field must be passed and none is taken from this instance, unlike invoke, where
   * consentCheckbox and style default to null.
   */
  fun copySafe(
    title: String,
    agreeButtonLabel: String,
    denyButtonLabel: String,
    consentCheckbox: CheckBox?,
    style: Style?
  ): GetEncryptedPhoneNumberDialogMessages = GetEncryptedPhoneNumberDialogMessages(
      title,
      agreeButtonLabel,
      denyButtonLabel,
      consentCheckbox,
      style
  )

  companion object {
    // "D" and "E" may be absent and become null. "E" is read through Style.fromValue, so a code
    // other than "B" or "C" fails reading the whole dialog.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      title: String,
      @JsonProperty("B")
      agreeButtonLabel: String,
      @JsonProperty("C")
      denyButtonLabel: String,
      @JsonProperty("D")
      consentCheckbox: CheckBox?,
      @JsonProperty("E")
      style: Style?
    ): GetEncryptedPhoneNumberDialogMessages = GetEncryptedPhoneNumberDialogMessages(
        title,
        agreeButtonLabel,
        denyButtonLabel,
        consentCheckbox,
        style
    )

    operator fun invoke(
      title: String,
      agreeButtonLabel: String,
      denyButtonLabel: String,
      consentCheckbox: CheckBox? = null,
      style: Style? = null
    ): GetEncryptedPhoneNumberDialogMessages = GetEncryptedPhoneNumberDialogMessages(
        title,
        agreeButtonLabel,
        denyButtonLabel,
        consentCheckbox,
        style
    )
  }
}

/**
 * Each constant maps to a wire code through getValue and back through fromValue, so the two whens
 * must stay in step; NO_NETWORK_CONNECTION is written as "C" and "C" reads back as
 * NO_NETWORK_CONNECTION.
 */
enum class GetEncryptedPhoneNumberErrorCode {
  CANNOT_LAUNCH,
  NO_NETWORK_CONNECTION,
  /**
  Indicates we could not extract encrypted phone number for unknown reason.
   */
  UNKNOWN;

  /**
   * This when lists every constant without else, so a new constant will not compile until it gets
   * a code here. fromValue has an else, so it would throw at runtime for the new code until that
   * code is added there.
   */
  @JsonValue
  fun getValue(): String {
    @Suppress("RedundantWhenStatement")
    return when (this) {
      CANNOT_LAUNCH -> "B"
      NO_NETWORK_CONNECTION -> "C"
      UNKNOWN -> "D"
    }
  }

  companion object {
    /**
     * Any string other than "B", "C" or "D" throws IllegalArgumentException, which fails reading
     * the enclosing error response.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): GetEncryptedPhoneNumberErrorCode = when (value) {
      "B" -> CANNOT_LAUNCH
      "C" -> NO_NETWORK_CONNECTION
      "D" -> UNKNOWN
      else -> throw IllegalArgumentException("unknown GetEncryptedPhoneNumberErrorCode value: $value")
    }
  }
}

data class GetEncryptedPhoneNumberRequest private constructor(
  @get:JsonProperty("A")
  val getEncryptedPhoneNumberDialogMessages: GetEncryptedPhoneNumberDialogMessages
) {
  fun copySafe(getEncryptedPhoneNumberDialogMessages: GetEncryptedPhoneNumberDialogMessages): GetEncryptedPhoneNumberRequest = GetEncryptedPhoneNumberRequest(getEncryptedPhoneNumberDialogMessages)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      getEncryptedPhoneNumberDialogMessages: GetEncryptedPhoneNumberDialogMessages
    ): GetEncryptedPhoneNumberRequest = GetEncryptedPhoneNumberRequest(getEncryptedPhoneNumberDialogMessages)

    operator fun invoke(getEncryptedPhoneNumberDialogMessages: GetEncryptedPhoneNumberDialogMessages):
        GetEncryptedPhoneNumberRequest = GetEncryptedPhoneNumberRequest(getEncryptedPhoneNumberDialogMessages)
  }
}

/**
 * The subtype is picked by the "A?" property, not by "A": result is "A", denial "B", error "C" and
 * cancel "D". Because the id has its own key, the codes inside a result and an error can both use
 * "A". An error with NO_NETWORK_CONNECTION and message "m" carries "A?" = "C", "A" = "C" and "B" =
 * "m".
 */
@JsonSubTypes(
  JsonSubTypes.Type(name = "A", value = GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberResult::class),
  JsonSubTypes.Type(name = "B", value = GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberDenial::class),
  JsonSubTypes.Type(name = "D", value = GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberCancel::class),
  JsonSubTypes.Type(name = "C", value = GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberError::class)
)
@JsonTypeInfo(
  include = JsonTypeInfo.As.PROPERTY,
  use = JsonTypeInfo.Id.NAME,
  property = "A?"
)
/**
 * type repeats the subclass for Kotlin code and is ignored for JSON. Each subclass passes a fixed
 * Type, so a when over type splits the cases the same way as a when over the sealed subclasses.
 */
sealed class GetEncryptedPhoneNumberResponse(@JsonIgnore val type: Type) {
  data class GetEncryptedPhoneNumberResult private constructor(
    @get:JsonProperty("A")
    val code: String
  ) : GetEncryptedPhoneNumberResponse(Type.RESULT) {
    fun copySafe(code: String): GetEncryptedPhoneNumberResult = GetEncryptedPhoneNumberResult(code)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A")
        code: String
      ): GetEncryptedPhoneNumberResult = GetEncryptedPhoneNumberResult(code)

      operator fun invoke(code: String): GetEncryptedPhoneNumberResult = GetEncryptedPhoneNumberResult(code)
    }
  }

  /**
   * Denial and cancel carry no fields of their own, so only the type id tells them apart.
   */
  object GetEncryptedPhoneNumberDenial : GetEncryptedPhoneNumberResponse(Type.DENIAL)

  object GetEncryptedPhoneNumberCancel : GetEncryptedPhoneNumberResponse(Type.CANCEL)

  /**
   * "A" is an error code read through GetEncryptedPhoneNumberErrorCode.fromValue and "B" a
   * message, and both are required.
   */
  data class GetEncryptedPhoneNumberError private constructor(
    @get:JsonProperty("A")
    val code: GetEncryptedPhoneNumberErrorCode,
    @get:JsonProperty("B")
    val message: String
  ) : GetEncryptedPhoneNumberResponse(Type.ERROR) {
    fun copySafe(code: GetEncryptedPhoneNumberErrorCode, message: String): GetEncryptedPhoneNumberError = GetEncryptedPhoneNumberError(
        code,
        message
    )

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A")
        code: GetEncryptedPhoneNumberErrorCode,
        @JsonProperty("B")
        message: String
      ): GetEncryptedPhoneNumberError = GetEncryptedPhoneNumberError(code, message)

      operator fun invoke(code: GetEncryptedPhoneNumberErrorCode, message: String): GetEncryptedPhoneNumberError =
          GetEncryptedPhoneNumberError(code, message)
    }
  }

  enum class Type {
    RESULT,
    DENIAL,
    CANCEL,
    ERROR
  }
}

/**
 * Written as "B" for FULL_SCREEN and "C" for MODAL. fromValue throws on any other string, which
 * fails reading a dialog or a capabilities response that holds it.
 */
enum class Style {
  FULL_SCREEN,
  MODAL;

  @JsonValue
  fun getValue(): String {
    @Suppress("RedundantWhenStatement")
    return when (this) {
      FULL_SCREEN -> "B"
      MODAL -> "C"
    }
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): Style = when (value) {
      "B" -> FULL_SCREEN
      "C" -> MODAL
      else -> throw IllegalArgumentException("unknown Style value: $value")
    }
  }
}

/**
[TextChunk] contains a text string along with an optional Uri.
 */
data class TextChunk private constructor(
  @get:JsonProperty("A")
  val text: String,
  @get:JsonProperty("B")
  val uri: String?
) {
  /**
   * Changes only the text. uri always comes from this instance, so a chunk read from JSON without
   * "B" keeps a null uri.
   */
  fun copySafe(text: String): TextChunk = TextChunk(text, uri)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      text: String,
      @JsonProperty("B")
      uri: String?
    ): TextChunk = TextChunk(text, uri)

    // Requires a non-null uri, so a chunk without one can only come from fromJson, where "B" may
    // be missing.
    operator fun invoke(text: String, uri: String): TextChunk = TextChunk(text, uri)
  }
}
}
