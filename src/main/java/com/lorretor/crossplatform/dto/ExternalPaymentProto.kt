/*
 * Defines the JSON messages for an external payment flow: starting it with browser or desktop
 * window options, processing it against a provider URL, polling its status in two versions, and
 * cancelling it. Each data class hides its constructor and offers three entry points: a companion
 * invoke for Kotlin callers, a Jackson creator fromJson that reads short letter keys, and copySafe
 * in place of the hidden copy. The status replies are sealed hierarchies. Jackson picks the
 * subtype from a name stored in a type property, and each subtype also sets a Status enum so
 * callers can branch without type checks. The initialize response returns a contextId string, and
 * the process, status and cancel requests each carry a field of the same name.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonSubTypes.Type
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME

/**
 * Acts only as a namespace and holds no state; every message type is nested inside it, so callers
 * refer to them as ExternalPaymentProto.X.
 */
class ExternalPaymentProto {
  /**
   * Window size for the desktop options, written with width under key A and height under key B;
   * for example invoke(800, 600) serializes to {"A":800,"B":600}. No range check is made, so zero
   * or negative sizes pass through unchanged.
   */
  @ConsistentCopyVisibility
  data class ExternalPaymentRequestDesktopOptionsDimensions private constructor(
    @get:JsonProperty("A")
    val width: Int,
    @get:JsonProperty("B")
    val height: Int
  ) {
    /**
     * ConsistentCopyVisibility makes the generated copy as private as the constructor, so this
     * public wrapper is how callers derive a changed instance; copySafe(height = 720) on (800,
     * 600) gives (800, 720).
     */
    fun copySafe(width: Int = this.width, height: Int = this.height):
        ExternalPaymentRequestDesktopOptionsDimensions = copy(
        width = width,
        height = height
    )

    companion object {
      // Jackson calls this creator when reading JSON, binding each parameter by the same key the
      // getter writes, so a value round-trips unchanged; under Jackson's default settings a
      // missing key gives an Int of 0 rather than an error.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") width: Int,
        @JsonProperty("B") height: Int
      ): ExternalPaymentRequestDesktopOptionsDimensions =
          ExternalPaymentRequestDesktopOptionsDimensions(width, height)

      // Lets Kotlin code write ExternalPaymentRequestDesktopOptionsDimensions(w, h) as if calling
      // the hidden constructor, because a companion invoke operator is resolved from the class
      // name.
      operator fun invoke(width: Int, height: Int): ExternalPaymentRequestDesktopOptionsDimensions =
          ExternalPaymentRequestDesktopOptionsDimensions(width, height)
    }
  }

  /**
   * Same fields and keys as the desktop dimensions but a distinct type, so browser and desktop
   * sizes cannot be swapped at compile time.
   */
  @ConsistentCopyVisibility
  data class ExternalPaymentRequestBrowserOptionsDimensions private constructor(
    @get:JsonProperty("A")
    val width: Int,
    @get:JsonProperty("B")
    val height: Int
  ) {
    fun copySafe(width: Int = this.width, height: Int = this.height):
        ExternalPaymentRequestBrowserOptionsDimensions = copy(
        width = width,
        height = height
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") width: Int,
        @JsonProperty("B") height: Int
      ): ExternalPaymentRequestBrowserOptionsDimensions =
          ExternalPaymentRequestBrowserOptionsDimensions(width, height)

      operator fun invoke(width: Int, height: Int): ExternalPaymentRequestBrowserOptionsDimensions =
          ExternalPaymentRequestBrowserOptionsDimensions(width, height)
    }
  }

  /**
   * Browser window offset, with left under key A and top under key B; these are the same keys the
   * dimension classes use, so the JSON alone does not tell a position from a size, and the
   * declared field type picks the class.
   */
  @ConsistentCopyVisibility
  data class ExternalPaymentRequestBrowserOptionsPosition private constructor(
    @get:JsonProperty("A")
    val left: Int,
    @get:JsonProperty("B")
    val top: Int
  ) {
    /**
     * copySafe(top = 0) on (100, 50) yields (100, 0), keeping left from the receiver.
     */
    fun copySafe(left: Int = this.left, top: Int = this.top): ExternalPaymentRequestBrowserOptionsPosition = copy(
        left = left,
        top = top
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") left: Int,
        @JsonProperty("B") top: Int
      ): ExternalPaymentRequestBrowserOptionsPosition =
          ExternalPaymentRequestBrowserOptionsPosition(left, top)

      operator fun invoke(left: Int, top: Int): ExternalPaymentRequestBrowserOptionsPosition =
          ExternalPaymentRequestBrowserOptionsPosition(left, top)
    }
  }

  /**
   * Names the payment to cancel by contextId, written under key A.
   */
  @ConsistentCopyVisibility
  data class CancelExternalPaymentRequest private constructor(
    @get:JsonProperty("A")
    val contextId: String
  ) {
    fun copySafe(contextId: String = this.contextId): CancelExternalPaymentRequest = copy(contextId = contextId)

    companion object {
      // A missing or null A key reaches a non-null String parameter, so Kotlin's parameter check
      // throws and the read fails instead of building a request with a null id.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") contextId: String): CancelExternalPaymentRequest =
          CancelExternalPaymentRequest(contextId)

      operator fun invoke(contextId: String): CancelExternalPaymentRequest =
          CancelExternalPaymentRequest(contextId)
    }
  }

  /**
   * Carries no fields, so one shared instance stands for every cancel reply.
   */
  object CancelExternalPaymentResponse {
  }

  /**
   * Same single contextId field under key A as GetExternalPaymentStatusV2Request, so one JSON body
   * deserializes into either type.
   */
  @ConsistentCopyVisibility
  data class GetExternalPaymentStatusRequest private constructor(
    @get:JsonProperty("A")
    val contextId: String
  ) {
    fun copySafe(contextId: String = this.contextId): GetExternalPaymentStatusRequest = copy(contextId = contextId)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") contextId: String): GetExternalPaymentStatusRequest =
          GetExternalPaymentStatusRequest(contextId)

      operator fun invoke(contextId: String): GetExternalPaymentStatusRequest =
          GetExternalPaymentStatusRequest(contextId)
    }
  }


  /**
   * Jackson writes the subtype name into a property named by this string, beside the subtype's own
   * fields; on reading, that name selects the class from the table below, and an unknown or absent
   * name makes the read fail.
   */
  @JsonTypeInfo(
      use = NAME,
      include = PROPERTY,
      property = "A?",
  )
  /**
   * Maps names to subtypes: A is pending, B success, C error and D cancelled. Changing a name
   * changes the wire format in both directions.
   */
  @JsonSubTypes(
      value = [Type(name = "A", value = GetExternalPaymentStatusResponse.GetExternalPaymentStatusPendingResponse::class),
        Type(name = "B", value = GetExternalPaymentStatusResponse.GetExternalPaymentStatusSuccessResponse::class),
        Type(name = "C", value = GetExternalPaymentStatusResponse.GetExternalPaymentStatusErrorResponse::class),
        Type(name = "D", value = GetExternalPaymentStatusResponse.GetExternalPaymentStatusCancelledResponse::class)],
  )
  /**
   * status is fixed by each subtype's call to this constructor and, being marked JsonIgnore, stays
   * out of the JSON, since the subtype name already carries the same information.
   */
  sealed class GetExternalPaymentStatusResponse(@field:JsonIgnore val status: Status) {
    /**
     * Both fields are nullable, so a body holding only the type name still deserializes, with
     * error and shouldPollInvoice left null.
     */
    @ConsistentCopyVisibility
    data class GetExternalPaymentStatusErrorResponse private constructor(
        @get:JsonProperty("A")
        val error: String?,
        @get:JsonProperty("B")
        val shouldPollInvoice: Boolean?,
    ) : GetExternalPaymentStatusResponse(Status.ERROR) {
      /**
       * Passes arguments to copy by position, so their order must match the constructor's: error
       * first, then shouldPollInvoice.
       */
      fun copySafe(
          error: String? = this.error,
          shouldPollInvoice: Boolean? = this.shouldPollInvoice,
      ): GetExternalPaymentStatusErrorResponse = copy(error, shouldPollInvoice)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") error: String?,
            @JsonProperty("B") shouldPollInvoice: Boolean?,
        ): GetExternalPaymentStatusErrorResponse = GetExternalPaymentStatusErrorResponse(error, shouldPollInvoice)

        // Both arguments default to null, so GetExternalPaymentStatusErrorResponse() builds an
        // error with no message and no polling hint.
        operator fun invoke(
            error: String? = null,
            shouldPollInvoice: Boolean? = null,
        ): GetExternalPaymentStatusErrorResponse = GetExternalPaymentStatusErrorResponse(error, shouldPollInvoice)
      }
    }

    /**
     * The three field-less outcomes are singleton objects that each pass their Status to the base
     * constructor; in this version only the error reply carries data.
     */
    object GetExternalPaymentStatusCancelledResponse : GetExternalPaymentStatusResponse(Status.CANCELLED)
    object GetExternalPaymentStatusPendingResponse : GetExternalPaymentStatusResponse(Status.PENDING)
    object GetExternalPaymentStatusSuccessResponse : GetExternalPaymentStatusResponse(Status.SUCCESS)
    /**
     * Declared in the same order as the subtype names A to D in the table above, though nothing
     * links the enum's ordinals to those names.
     */
    enum class Status {
      PENDING,
      SUCCESS,
      ERROR,
      CANCELLED,
    }
  }

  @ConsistentCopyVisibility
  data class GetExternalPaymentStatusV2Request
  private constructor(
      @get:JsonProperty("A")
      val contextId: String,
  ) {
    // copy is called by position, which is safe here only because the class has a single field.
    fun copySafe(contextId: String = this.contextId): GetExternalPaymentStatusV2Request = copy(contextId)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") contextId: String): GetExternalPaymentStatusV2Request =
          GetExternalPaymentStatusV2Request(contextId)

      operator fun invoke(contextId: String): GetExternalPaymentStatusV2Request =
          GetExternalPaymentStatusV2Request(contextId)
    }
  }

  /**
   * Same name-to-subtype mapping as the first version, so a type name alone does not show which
   * version a reply belongs to; the Kotlin type being read decides.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value =
          GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2PendingResponse::class),
      JsonSubTypes.Type(name = "B", value =
          GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2SuccessResponse::class),
      JsonSubTypes.Type(name = "C", value =
          GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2ErrorResponse::class),
      JsonSubTypes.Type(name = "D", value =
          GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2CancelledResponse::class)
  )
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
  )
  /**
   * As in the first version, the subtype sets status and Jackson ignores it; here, though, the
   * pending and success replies carry data too.
   */
  sealed class GetExternalPaymentStatusV2Response(
      @field:JsonIgnore val status: Status
  ) {
    enum class Status {
      PENDING,
      SUCCESS,
      ERROR,
      CANCELLED
    }

    /**
     * Cancelled is the only outcome without fields in this version, so it alone is a singleton
     * object.
     */
    object GetExternalPaymentStatusV2CancelledResponse:
        GetExternalPaymentStatusV2Response(status = GetExternalPaymentStatusV2Response.Status.CANCELLED)

    /**
     * Same fields, keys and null defaults as the first version's error reply.
     */
    @ConsistentCopyVisibility
    data class GetExternalPaymentStatusV2ErrorResponse private constructor(
        @get:JsonProperty(value = "A") val error: String?,
        @get:JsonProperty(value = "B") val shouldPollInvoice: Boolean?
    ) : GetExternalPaymentStatusV2Response(
        status = GetExternalPaymentStatusV2Response.Status.ERROR
    ) {
      fun copySafe(error: String? = this.error,
          shouldPollInvoice: Boolean? = this.shouldPollInvoice): GetExternalPaymentStatusV2ErrorResponse =
          copy(error, shouldPollInvoice)

      companion object {
        operator fun invoke(error: String? = null,
            shouldPollInvoice: Boolean? = null): GetExternalPaymentStatusV2ErrorResponse =
            GetExternalPaymentStatusV2ErrorResponse(error, shouldPollInvoice)

        // The return type is inferred from the constructor call; declaring the creator after
        // invoke has no effect on Jackson or on callers.
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty(value = "A") error: String?,
            @JsonProperty(value = "B") shouldPollInvoice: Boolean?) =
            GetExternalPaymentStatusV2ErrorResponse(error, shouldPollInvoice)
      }
    }

    /**
     * Flags a closed window under key Bj; the field is nullable, so an absent key gives null,
     * which is distinct from an explicit false.
     */
    @ConsistentCopyVisibility
    data class GetExternalPaymentStatusV2PendingResponse private constructor(
        @get:JsonProperty(value = "Bj") val isWindowClosed: Boolean?
    ) : GetExternalPaymentStatusV2Response(
        status = GetExternalPaymentStatusV2Response.Status.PENDING
    ) {
      fun copySafe(isWindowClosed: Boolean? = this.isWindowClosed): GetExternalPaymentStatusV2PendingResponse =
          copy(isWindowClosed)

      companion object {
        // With no argument this builds a pending reply whose isWindowClosed is null.
        operator fun invoke(isWindowClosed: Boolean? = null): GetExternalPaymentStatusV2PendingResponse =
            GetExternalPaymentStatusV2PendingResponse(isWindowClosed)

        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty(value = "Bj") isWindowClosed: Boolean?) =
            GetExternalPaymentStatusV2PendingResponse(isWindowClosed)
      }
    }

    /**
     * Carries a non-null redirectQueryString under key A with no default, so invoke needs it and
     * fromJson fails on a missing or null value.
     */
    @ConsistentCopyVisibility
    data class GetExternalPaymentStatusV2SuccessResponse private constructor(
        @get:JsonProperty(value = "A")
        val redirectQueryString: String
    ) : GetExternalPaymentStatusV2Response(
        status = GetExternalPaymentStatusV2Response.Status.SUCCESS
    ) {
      fun copySafe(redirectQueryString: String = this.redirectQueryString): GetExternalPaymentStatusV2SuccessResponse =
          copy(redirectQueryString)

      companion object {
        operator fun invoke(redirectQueryString: String): GetExternalPaymentStatusV2SuccessResponse =
            GetExternalPaymentStatusV2SuccessResponse(redirectQueryString)

        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty(value = "A") redirectQueryString: String) =
            GetExternalPaymentStatusV2SuccessResponse(redirectQueryString)
      }
    }
  }

/**
 * Starts a payment, with browserOptions under key B, desktopOptions under key C and the resume
 * flag under D; this class has no key A. Both option groups may be null together, and nothing
 * stops both from being set.
 */
data class InitializeExternalPaymentRequest
private constructor(
    @get:JsonProperty("B"
)
    val browserOptions: InitializeExternalPaymentRequestBrowserOptions?,
    @get:JsonProperty("C"
)
    val desktopOptions: InitializeExternalPaymentRequestDesktopOptions?,
    /**
     * Whether to resume the previous payment if the external payment window was closed before it could be resumed.
     *
     * Default: false
     */
    @get:JsonProperty("D"
)
    val continueWhenWindowClosed: Boolean
) {

    companion object {
        /**
         * continueWhenWindowClosed is a primitive Boolean, so under Jackson's default settings a
         * body without key D reads as false, matching invoke's default.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") browserOptions: InitializeExternalPaymentRequestBrowserOptions?,
            @JsonProperty("C") desktopOptions: InitializeExternalPaymentRequestDesktopOptions?,
            @JsonProperty("D") continueWhenWindowClosed: Boolean
        ): InitializeExternalPaymentRequest =
            InitializeExternalPaymentRequest(browserOptions, desktopOptions, continueWhenWindowClosed)

        /**
         * With no arguments this gives null options and false, the same result as reading an empty
         * JSON object under default settings.
         */
        operator fun invoke(
            browserOptions: InitializeExternalPaymentRequestBrowserOptions? = null,
            desktopOptions: InitializeExternalPaymentRequestDesktopOptions? = null,
            continueWhenWindowClosed: Boolean = false
        ): InitializeExternalPaymentRequest =
            InitializeExternalPaymentRequest(browserOptions, desktopOptions, continueWhenWindowClosed)
    }

    // Public copy, since the generated copy is private along with the constructor.
    fun copySafe(
        browserOptions: InitializeExternalPaymentRequestBrowserOptions? = this.browserOptions,
        desktopOptions: InitializeExternalPaymentRequestDesktopOptions? = this.desktopOptions,
        continueWhenWindowClosed: Boolean = this.continueWhenWindowClosed
    ): InitializeExternalPaymentRequest = copy(browserOptions, desktopOptions, continueWhenWindowClosed)
}

/**
 * Browser window settings whose fields are all nullable, so a caller can set just one, such as
 * preferPopup = true with no size or position.
 */
data class InitializeExternalPaymentRequestBrowserOptions
private constructor(
    /**
     * Attempt to open the external payment window as a popup.
     * If it can't be opened as a popup then it will open in a new tab.
     */
    @get:JsonProperty("A"
)
    val preferPopup: Boolean?,
    @get:JsonProperty("B"
)
    val dimensions: ExternalPaymentRequestBrowserOptionsDimensions?,
    @get:JsonProperty("C"
)
    val position: ExternalPaymentRequestBrowserOptionsPosition?
) {

    companion object {
        /**
         * Keys A, B and C bind this class's own fields; the nested dimensions and position objects
         * are then read by their own creators, each with its own A and B keys.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") preferPopup: Boolean?,
            @JsonProperty("B") dimensions: ExternalPaymentRequestBrowserOptionsDimensions?,
            @JsonProperty("C") position: ExternalPaymentRequestBrowserOptionsPosition?
        ): InitializeExternalPaymentRequestBrowserOptions =
            InitializeExternalPaymentRequestBrowserOptions(preferPopup, dimensions, position)

        operator fun invoke(
            preferPopup: Boolean? = null,
            dimensions: ExternalPaymentRequestBrowserOptionsDimensions? = null,
            position: ExternalPaymentRequestBrowserOptionsPosition? = null
        ): InitializeExternalPaymentRequestBrowserOptions =
            InitializeExternalPaymentRequestBrowserOptions(preferPopup, dimensions, position)
    }

    // Public copy, since the generated copy is private along with the constructor.
    fun copySafe(
        preferPopup: Boolean? = this.preferPopup,
        dimensions: ExternalPaymentRequestBrowserOptionsDimensions? = this.dimensions,
        position: ExternalPaymentRequestBrowserOptionsPosition? = this.position
    ): InitializeExternalPaymentRequestBrowserOptions = copy(preferPopup, dimensions, position)
}

/**
 * Desktop settings hold only a size, under key A, and take the desktop dimensions type, so a
 * browser size cannot be passed here.
 */
data class InitializeExternalPaymentRequestDesktopOptions
private constructor(
    @get:JsonProperty("A"
)
    val dimensions: ExternalPaymentRequestDesktopOptionsDimensions?
) {

    companion object {
        /**
         * A null or absent A key yields options with null dimensions rather than an error.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") dimensions: ExternalPaymentRequestDesktopOptionsDimensions?
        ): InitializeExternalPaymentRequestDesktopOptions =
            InitializeExternalPaymentRequestDesktopOptions(dimensions)

        operator fun invoke(
            dimensions: ExternalPaymentRequestDesktopOptionsDimensions? = null
        ): InitializeExternalPaymentRequestDesktopOptions =
            InitializeExternalPaymentRequestDesktopOptions(dimensions)
    }

    // Public copy, since the generated copy is private along with the constructor.
    fun copySafe(
        dimensions: ExternalPaymentRequestDesktopOptionsDimensions? = this.dimensions
    ): InitializeExternalPaymentRequestDesktopOptions = copy(dimensions)
}

/**
 * Returns the contextId under key A; the process, status and cancel requests also hold a contextId
 * under their own key A.
 */
@ConsistentCopyVisibility
data class InitializeExternalPaymentResponse
private constructor(
  @get:JsonProperty("A")
  val contextId: String
) {
  fun copySafe(contextId: String = this.contextId): InitializeExternalPaymentResponse =
      copy(contextId = contextId)

  // Uses the short DTO name rather than the binary class name.
  override fun toString(): String = "InitializeExternalPaymentResponse(contextId=$contextId)"

  companion object {
    /**
     * fromJson and invoke both pass contextId by name to the same constructor, so the result is
     * identical whichever path builds it.
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") contextId: String): InitializeExternalPaymentResponse =
        InitializeExternalPaymentResponse(contextId = contextId)

    operator fun invoke(contextId: String): InitializeExternalPaymentResponse =
        InitializeExternalPaymentResponse(contextId = contextId)
  }
}

/**
 * Holds contextId under key A and externalProviderUrl under key B; both are non-null strings, and
 * neither is checked for format.
 */
@ConsistentCopyVisibility
data class ProcessExternalPaymentRequest
private constructor(
  @get:JsonProperty("A")
  val contextId: String,
  @get:JsonProperty("B")
  val externalProviderUrl: String
) {
  // Passes arguments to copy by name, so reordering the constructor's fields would not change
  // which value goes where.
  fun copySafe(
      contextId: String = this.contextId,
      externalProviderUrl: String = this.externalProviderUrl
  ): ProcessExternalPaymentRequest = copy(
          contextId = contextId, externalProviderUrl = externalProviderUrl)

  // Uses the short DTO name rather than the binary class name.
  override fun toString(): String =
      "ProcessExternalPaymentRequest(contextId=$contextId, externalProviderUrl=$externalProviderUrl)"

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") contextId: String,
      @JsonProperty("B") externalProviderUrl: String
    ): ProcessExternalPaymentRequest =
        ProcessExternalPaymentRequest(
      contextId = contextId, externalProviderUrl = externalProviderUrl)

    operator fun invoke(
      contextId: String,
      externalProviderUrl: String
    ): ProcessExternalPaymentRequest =
        ProcessExternalPaymentRequest(
      contextId = contextId, externalProviderUrl = externalProviderUrl)
  }
}

/**
 * Field-less reply, kept like the cancel response as one shared object.
 */
object ProcessExternalPaymentResponse
}
