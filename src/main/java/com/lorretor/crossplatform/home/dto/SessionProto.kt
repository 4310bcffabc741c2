/*
 * Defines the JSON message types for session actions: refresh, sign-out, switching team or user
 * and then navigating, plus the redirect and error shapes those messages carry. The Complete…
 * request classes and SwitchTeamError keep their constructor private. Kotlin code builds them
 * through a companion invoke, and Jackson builds them through a @JvmStatic @JsonCreator fromJson;
 * both forward their arguments to the constructor unchanged. Fields are written under
 * single-letter JSON keys through getter annotations, so the key a getter writes must match the
 * key its creator parameter reads, or a round trip loses the value. Changed values are made
 * through copySafe, which forwards to the data-class copy. The object types carry no fields and
 * serve as empty requests and responses.
 */
package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.lorretor.design.frontend.ui.editor.dto.EditorUiStateProto.EditorUiState
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Holds no state and is never instantiated. It only groups the nested message types, which are
 * reached as SessionProto.Name because none is declared inner.
 */
class SessionProto private constructor() {

  /**
   * Carries no fields, and as a Kotlin object it is one shared instance, so every refresh request
   * is the same value.
   */
  object CompleteRefreshRequest

  object CompleteRefreshResponse

  /**
   * ConsistentCopyVisibility makes the generated copy as private as the constructor, so outside
   * code can build or change instances only through the companion functions and copySafe.
   */
  @ConsistentCopyVisibility
  data class CompleteSignOutRequest private constructor(
    @get:JsonProperty("A") val loginPath: String?
  ) {
    /**
     * Each parameter defaults to the current value, so a call that names some arguments keeps the
     * rest. copySafe() with no arguments returns an equal instance, and copySafe(null) clears
     * loginPath.
     */
    fun copySafe(loginPath: String? = this.loginPath): CompleteSignOutRequest {
      return this.copy(loginPath)
    }

    companion object {
      /**
       * JvmStatic places fromJson on the class itself as a static method, which is where Jackson
       * looks for a factory creator. Without it the method exists only on the Companion instance.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") loginPath: String?): CompleteSignOutRequest {
        return CompleteSignOutRequest(loginPath)
      }

      /**
       * Lets Kotlin callers write CompleteSignOutRequest() or CompleteSignOutRequest(path) despite
       * the private constructor. loginPath defaults to null here, and fromJson also receives null
       * when the JSON lacks key A.
       */
      operator fun invoke(loginPath: String? = null): CompleteSignOutRequest {
        return CompleteSignOutRequest(loginPath)
      }
    }
  }

  object CompleteSignOutResponse

  @ConsistentCopyVisibility
  data class CompleteSwitchTeamAndNavigateToCartRequest private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String
  ) {
    /**
     * Example: for a request with teamId "t1" and path "/a", copySafe(path = "/b") returns a new
     * request with teamId "t1" and path "/b". The original is unchanged because both fields are
     * vals.
     */
    fun copySafe(teamId: String = this.teamId, path: String = this.path): CompleteSwitchTeamAndNavigateToCartRequest {
      return this.copy(teamId, path)
    }

    companion object {
      /**
       * Both parameters are non-null String. If the JSON lacks key A or B or holds null there,
       * Kotlin's parameter null check throws and the read fails instead of building a request.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String,
        @JsonProperty("B") path: String
      ): CompleteSwitchTeamAndNavigateToCartRequest {
        return CompleteSwitchTeamAndNavigateToCartRequest(teamId, path)
      }

      /**
       * Takes the same arguments as fromJson with no defaults, so Kotlin callers must supply both
       * team and path.
       */
      operator fun invoke(teamId: String, path: String): CompleteSwitchTeamAndNavigateToCartRequest {
        return CompleteSwitchTeamAndNavigateToCartRequest(teamId, path)
      }
    }
  }

  object CompleteSwitchTeamAndNavigateToCartResponse

  /**
   * Has the same fields and JSON keys as the cart variant. Nothing in the payload distinguishes
   * the two, so the class the caller reads into decides which action a payload means.
   */
  @ConsistentCopyVisibility
  data class CompleteSwitchTeamAndNavigateToCheckoutRequest private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String
  ) {
    fun copySafe(
      teamId: String = this.teamId,
      path: String = this.path
    ): CompleteSwitchTeamAndNavigateToCheckoutRequest {
      return this.copy(teamId, path)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String,
        @JsonProperty("B") path: String
      ): CompleteSwitchTeamAndNavigateToCheckoutRequest {
        return CompleteSwitchTeamAndNavigateToCheckoutRequest(teamId, path)
      }

      operator fun invoke(teamId: String, path: String): CompleteSwitchTeamAndNavigateToCheckoutRequest {
        return CompleteSwitchTeamAndNavigateToCheckoutRequest(teamId, path)
      }
    }
  }

  object CompleteSwitchTeamAndNavigateToCheckoutResponse

  /**
   * Adds documentId under key C. All three fields are non-null, so fromJson rejects input that
   * lacks any of A, B or C.
   */
  @ConsistentCopyVisibility
  data class CompleteSwitchTeamAndNavigateToDesignViewerRequest private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String,
    @get:JsonProperty("C") val documentId: String
  ) {
    fun copySafe(
      teamId: String = this.teamId,
      path: String = this.path,
      documentId: String = this.documentId
    ): CompleteSwitchTeamAndNavigateToDesignViewerRequest {
      return this.copy(teamId, path, documentId)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String,
        @JsonProperty("B") path: String,
        @JsonProperty("C") documentId: String
      ): CompleteSwitchTeamAndNavigateToDesignViewerRequest {
        return CompleteSwitchTeamAndNavigateToDesignViewerRequest(teamId, path, documentId)
      }

      operator fun invoke(
        teamId: String,
        path: String,
        documentId: String
      ): CompleteSwitchTeamAndNavigateToDesignViewerRequest {
        return CompleteSwitchTeamAndNavigateToDesignViewerRequest(teamId, path, documentId)
      }
    }
  }

  object CompleteSwitchTeamAndNavigateToDesignViewerResponse


  @ConsistentCopyVisibility
  data class CompleteSwitchTeamAndNavigateToSettingsRequest
  private constructor(
    @get:JsonProperty("A")
    public val teamId: String,
    @get:JsonProperty("B")
    public val path: String
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String,
        @JsonProperty("B") path: String
      ): CompleteSwitchTeamAndNavigateToSettingsRequest =
        CompleteSwitchTeamAndNavigateToSettingsRequest(teamId, path)

      operator fun invoke(
        teamId: String,
        path: String
      ): CompleteSwitchTeamAndNavigateToSettingsRequest =
        CompleteSwitchTeamAndNavigateToSettingsRequest(teamId, path)
    }

    // Calls the private copy from inside the class, where it is visible. The defaults repeat the
    // current fields, so only named arguments change.
    fun copySafe(
      teamId: String = this.teamId,
      path: String = this.path
    ): CompleteSwitchTeamAndNavigateToSettingsRequest = copy(teamId, path)
  }

  object CompleteSwitchTeamAndNavigateToSettingsResponse

  @ConsistentCopyVisibility
  data class CompleteSwitchTeamAndReloadRequest
  private constructor(
    @get:JsonProperty("A")
    public val teamId: String
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String
      ): CompleteSwitchTeamAndReloadRequest = CompleteSwitchTeamAndReloadRequest(teamId)

      operator fun invoke(teamId: String): CompleteSwitchTeamAndReloadRequest =
        CompleteSwitchTeamAndReloadRequest(teamId)
    }

    fun copySafe(teamId: String = this.teamId): CompleteSwitchTeamAndReloadRequest = copy(teamId)
  }

  object CompleteSwitchTeamAndReloadResponse

  /**
   * Has the same single-field JSON form as CompleteSwitchTeamAndReloadRequest: both write only key
   * A, so the target type chosen on read decides the action.
   */
  @ConsistentCopyVisibility
  data class CompleteSwitchTeamRequest
  private constructor(
    @get:JsonProperty("A")
    public val teamId: String
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String
      ): CompleteSwitchTeamRequest = CompleteSwitchTeamRequest(teamId)

      operator fun invoke(teamId: String): CompleteSwitchTeamRequest =
        CompleteSwitchTeamRequest(teamId)
    }

    fun copySafe(teamId: String = this.teamId): CompleteSwitchTeamRequest = copy(teamId)
  }

  object CompleteSwitchTeamResponse

  /**
   * Holds a userId where the team variants hold a teamId, but the keys are still A, B and C. Its
   * JSON therefore matches CompleteSwitchTeamAndNavigateToDesignViewerRequest field for field.
   */
  @ConsistentCopyVisibility
  data class CompleteSwitchUserAndNavigateToDesignViewerRequest
  private constructor(
    @get:JsonProperty("A")
    public val userId: String,
    @get:JsonProperty("B")
    public val path: String,
    @get:JsonProperty("C")
    public val documentId: String
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userId: String,
        @JsonProperty("B") path: String,
        @JsonProperty("C") documentId: String
      ): CompleteSwitchUserAndNavigateToDesignViewerRequest =
        CompleteSwitchUserAndNavigateToDesignViewerRequest(userId, path, documentId)

      operator fun invoke(
        userId: String,
        path: String,
        documentId: String
      ): CompleteSwitchUserAndNavigateToDesignViewerRequest =
        CompleteSwitchUserAndNavigateToDesignViewerRequest(userId, path, documentId)
    }

    // Example: copySafe(documentId = "d2") keeps userId and path and replaces only the document,
    // returning a fresh instance.
    fun copySafe(
      userId: String = this.userId,
      path: String = this.path,
      documentId: String = this.documentId
    ): CompleteSwitchUserAndNavigateToDesignViewerRequest = copy(userId, path, documentId)
  }

  object CompleteSwitchUserAndNavigateToDesignViewerResponse


  data class CompleteSwitchUserAndNavigateToEditorRequest private constructor(
    @get:JsonProperty("A")
    val userId: String,
    @get:JsonProperty("B")
    val path: String,
    @get:JsonProperty("C")
    val documentId: String?,
    @get:JsonProperty("D")
    val remixDocumentId: String?,
  ) {
    // Public replacement for the private data-class copy
    fun copySafe(
      userId: String = this.userId,
      path: String = this.path,
      documentId: String? = this.documentId,
      remixDocumentId: String? = this.remixDocumentId,
    ): CompleteSwitchUserAndNavigateToEditorRequest = copy(userId, path, documentId, remixDocumentId)

    companion object {
      // documentId and remixDocumentId default to null, so invoke(userId, path) builds a request
      // that names neither document. fromJson has no defaults, but Jackson passes null for an
      // absent nullable key.
      operator fun invoke(
        userId: String,
        path: String,
        documentId: String? = null,
        remixDocumentId: String? = null,
      ): CompleteSwitchUserAndNavigateToEditorRequest =
        CompleteSwitchUserAndNavigateToEditorRequest(userId, path, documentId, remixDocumentId)

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userId: String,
        @JsonProperty("B") path: String,
        @JsonProperty("C") documentId: String?,
        @JsonProperty("D") remixDocumentId: String?,
      ): CompleteSwitchUserAndNavigateToEditorRequest =
        CompleteSwitchUserAndNavigateToEditorRequest(userId, path, documentId, remixDocumentId)
    }
  }

  object CompleteSwitchUserAndNavigateToEditorResponse

  data class CompleteSwitchUserAndNavigateToHomeRequest private constructor(
    @get:JsonProperty("A")
    val userId: String,
    @get:JsonProperty("B")
    val path: String,
  ) {
    // Public replacement for the private data-class copy
    fun copySafe(
      userId: String = this.userId,
      path: String = this.path,
    ): CompleteSwitchUserAndNavigateToHomeRequest = copy(userId, path)

    companion object {
      // Both arguments are required. Unlike the editor variant, no document fields exist here.
      operator fun invoke(
        userId: String,
        path: String,
      ): CompleteSwitchUserAndNavigateToHomeRequest = CompleteSwitchUserAndNavigateToHomeRequest(userId, path)

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userId: String,
        @JsonProperty("B") path: String,
      ): CompleteSwitchUserAndNavigateToHomeRequest = CompleteSwitchUserAndNavigateToHomeRequest(userId, path)
    }
  }

  object CompleteSwitchUserAndNavigateToHomeResponse

  data class CompleteSwitchUserAndNavigateToSettingsRequest private constructor(
    @get:JsonProperty("A")
    val userId: String,
    @get:JsonProperty("B")
    val path: String,
  ) {
    // Public replacement for the private data-class copy
    fun copySafe(
      userId: String = this.userId,
      path: String = this.path,
    ): CompleteSwitchUserAndNavigateToSettingsRequest = copy(userId, path)

    companion object {
      operator fun invoke(
        userId: String,
        path: String,
      ): CompleteSwitchUserAndNavigateToSettingsRequest = CompleteSwitchUserAndNavigateToSettingsRequest(userId, path)

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userId: String,
        @JsonProperty("B") path: String,
      ): CompleteSwitchUserAndNavigateToSettingsRequest = CompleteSwitchUserAndNavigateToSettingsRequest(userId, path)
    }
  }

  object CompleteSwitchUserAndNavigateToSettingsResponse

  /**
   * A single required userId under key A. The JSON form equals that of CompleteSwitchTeamRequest
   * even though the value means a user.
   */
  data class CompleteSwitchUserAndReloadRequest private constructor(
    @get:JsonProperty("A")
    val userId: String,
  ) {
    // Public replacement for the private data-class copy
    fun copySafe(
      userId: String = this.userId,
    ): CompleteSwitchUserAndReloadRequest = copy(userId)

    companion object {
      operator fun invoke(
        userId: String,
      ): CompleteSwitchUserAndReloadRequest = CompleteSwitchUserAndReloadRequest(userId)

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userId: String,
      ): CompleteSwitchUserAndReloadRequest = CompleteSwitchUserAndReloadRequest(userId)
    }
  }

  object CompleteSwitchUserAndReloadResponse

  /**
   * Only one code exists. With no JsonValue, Jackson writes and reads it by its constant name, so
   * renaming the constant changes the JSON.
   */
  enum class SessionErrorCode {
    UNKNOWN_SESSION_ERROR,
  }

  /**
   * Sign out request; [allSessions] selects whether every session is signed out.
   */
  data class SignOutRequest @JsonCreator constructor(
    @param:JsonProperty("A")
    @get:JsonProperty("A")
    val allSessions: Boolean = false
  ) {
    /**
     * The named argument ties the call to the field. copySafe(true) turns a single-session request
     * into an all-sessions one and leaves the original as it was.
     */
    fun copySafe(allSessions: Boolean = this.allSessions): SignOutRequest =
        copy(allSessions = allSessions)
  }

  /**
   * Empty response.
   */
  object SignOutResponse

  /**
   * Unlike the Complete… requests, the constructor is public and is itself the JSON creator. The
   * param: annotations map keys on read and the get: annotations map them on write, so each
   * field's two annotations must name the same letter. redirect and redirect2 default to null, so
   * SwitchTeamRequest(brandId) carries no redirect.
   */
  data class SwitchTeamRequest @JsonCreator constructor(
    @param:JsonProperty("A")
    @get:JsonProperty("A")
    val brandId: String,
    /**
     * Optional redirect parameters based on which the user will be redirected to specific pages
     * after switching to the team.
     */
    @param:JsonProperty("B")
    @get:JsonProperty("B")
    val redirect: SwitchTeamRedirectParam? = null,
    @param:JsonProperty("C")
    @get:JsonProperty("C")
    val redirect2: SwitchTeamRedirect2? = null
  ) {
    /**
     * Named arguments keep each value on its own field. Passing null for redirect or redirect2
     * removes that redirect from the copy.
     */
    fun copySafe(
      brandId: String = this.brandId,
      redirect: SwitchTeamRedirectParam? = this.redirect,
      redirect2: SwitchTeamRedirect2? = this.redirect2
    ): SwitchTeamRequest = copy(brandId = brandId, redirect = redirect, redirect2 = redirect2)
  }

  /**
   * Redirect parameters with required parameters to redirect users to specific pages after switching
   * to the team.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Jackson reads the subtype name from the property set in JsonTypeInfo above. Name A yields
   * HomeInviteOnboardingRedirect and B yields RequestDesignAccessRedirect; any other name makes
   * the read fail.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "A",
          value = SwitchTeamRedirect2.HomeInviteOnboardingRedirect::class
      ),
      JsonSubTypes.Type(
          name = "B",
          value = SwitchTeamRedirect2.RequestDesignAccessRedirect::class
      )
  )
  /**
   * type is JsonIgnore, so it is neither written nor read; the subtype name above carries the
   * variant in JSON. Each subclass fixes type through its super call, so Kotlin code can branch on
   * type instead of checking classes.
   */
  sealed class SwitchTeamRedirect2(
    @JsonIgnore
    val type: Type
  ) {
    enum class Type {
      HOME_INVITE_ONBOARDING,
      REQUEST_DESIGN_ACCESS
    }

    /**
     * Empty object.
     */
    object HomeInviteOnboardingRedirect : SwitchTeamRedirect2(Type.HOME_INVITE_ONBOARDING)

    /**
     * Redirects the user to designId and requests access.
     */
    data class RequestDesignAccessRedirect @JsonCreator constructor(
      /**
       * The Design ID of the design to be accessed
       */
      @param:JsonProperty("A")
      @get:JsonProperty("A")
      val designId: String,
      /**
       * The file extension of the design.
       */
      @param:JsonProperty("B")
      @get:JsonProperty("B")
      val extension: String? = null,
      @param:JsonProperty("C")
      @get:JsonProperty("C")
      val linkType: SwitchTeamRedirectLinkType? = null,
      /**
       * The editor UI state to open the design with.
       */
      @param:JsonProperty("D")
      @get:JsonProperty("D")
      val uiState: EditorUiState? = null
    ) : SwitchTeamRedirect2(Type.REQUEST_DESIGN_ACCESS) {
      /**
       * Only designId is required; the other three keep their values unless named. For example,
       * copySafe(linkType = SwitchTeamRedirectLinkType.EDIT) keeps designId, extension and
       * uiState.
       */
      fun copySafe(
        designId: String = this.designId,
        extension: String? = this.extension,
        linkType: SwitchTeamRedirectLinkType? = this.linkType,
        uiState: EditorUiState? = this.uiState
      ): RequestDesignAccessRedirect =
          copy(designId = designId, extension = extension, linkType = linkType, uiState = uiState)
    }
  }

  /**
   * The link type to share design link.
   */
  enum class SwitchTeamRedirectLinkType(
    @JsonValue
    val value: String
  ) {
    /**
     * JsonValue writes each constant as its value string, so VIEW appears in JSON as "B" and not
     * as its name.
     */
    VIEW("B"),
    EDIT("C");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): SwitchTeamRedirectLinkType = when (value) {
        "B" -> VIEW
        "C" -> EDIT
        else -> throw IllegalArgumentException("unknown SwitchTeamRedirectLinkType value: $value")
      }
    }
  }

  enum class SwitchTeamRedirectParam(
    @JsonValue
    val value: String
  ) {
    /**
     * Holds one constant whose JSON form is "B". fromValue accepts only that string, so a new
     * constant also needs its own branch there, or it can be written but not read back.
     */
    HOME_INVITEE_ONBOARDING("B");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): SwitchTeamRedirectParam = when (value) {
        "B" -> HOME_INVITEE_ONBOARDING
        else -> throw IllegalArgumentException("unknown SwitchTeamRedirectParam value: $value")
      }
    }
  }

/**
 * Declared after the enums but still inside SessionProto, as the final closing brace shows, so it
 * is addressed as SessionProto.CompleteSwitchTeamAndNavigateToEditorRequest.
 */
@ConsistentCopyVisibility
data class CompleteSwitchTeamAndNavigateToEditorRequest private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String,
    @get:JsonProperty("C") val documentId: String?,
    @get:JsonProperty("D") val remixDocumentId: String?,
) {
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") teamId: String,
            @JsonProperty("B") path: String,
            @JsonProperty("C") documentId: String?,
            @JsonProperty("D") remixDocumentId: String?,
        ): CompleteSwitchTeamAndNavigateToEditorRequest {
            return CompleteSwitchTeamAndNavigateToEditorRequest(teamId, path, documentId, remixDocumentId)
        }

        /**
         * The two document ids default to null, matching what fromJson gets when keys C and D are
         * absent. Both entry points therefore yield the same request for the same input.
         */
        operator fun invoke(
            teamId: String,
            path: String,
            documentId: String? = null,
            remixDocumentId: String? = null,
        ): CompleteSwitchTeamAndNavigateToEditorRequest {
            return CompleteSwitchTeamAndNavigateToEditorRequest(teamId, path, documentId, remixDocumentId)
        }
    }

    fun copySafe(
        teamId: String = this.teamId,
        path: String = this.path,
        documentId: String? = this.documentId,
        remixDocumentId: String? = this.remixDocumentId,
    ): CompleteSwitchTeamAndNavigateToEditorRequest = copy(teamId, path, documentId, remixDocumentId)

    /**
     * Prints all four fields in the Name(field=value) form a data class generates, so missing
     * document ids show as null.
     */
    override fun toString(): String =
        "CompleteSwitchTeamAndNavigateToEditorRequest(teamId=$teamId, path=$path, documentId=$documentId, remixDocumentId=$remixDocumentId)"
}

object CompleteSwitchTeamAndNavigateToEditorResponse

@ConsistentCopyVisibility
data class CompleteSwitchTeamAndNavigateToHelpRequest private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String,
) {
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") teamId: String,
            @JsonProperty("B") path: String,
        ): CompleteSwitchTeamAndNavigateToHelpRequest {
            return CompleteSwitchTeamAndNavigateToHelpRequest(teamId, path)
        }

        operator fun invoke(
            teamId: String,
            path: String,
        ): CompleteSwitchTeamAndNavigateToHelpRequest {
            return CompleteSwitchTeamAndNavigateToHelpRequest(teamId, path)
        }
    }

    fun copySafe(
        teamId: String = this.teamId,
        path: String = this.path,
    ): CompleteSwitchTeamAndNavigateToHelpRequest = copy(teamId, path)

    /**
     * Lists both fields in data-class form. If a field is added, this string must be extended by
     * hand, because it is no longer generated.
     */
    override fun toString(): String = "CompleteSwitchTeamAndNavigateToHelpRequest(teamId=$teamId, path=$path)"
}

object CompleteSwitchTeamAndNavigateToHelpResponse

@ConsistentCopyVisibility
data class CompleteSwitchTeamAndNavigateToHomeRequest private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String,
) {
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") teamId: String,
            @JsonProperty("B") path: String,
        ): CompleteSwitchTeamAndNavigateToHomeRequest {
            return CompleteSwitchTeamAndNavigateToHomeRequest(teamId, path)
        }

        operator fun invoke(
            teamId: String,
            path: String,
        ): CompleteSwitchTeamAndNavigateToHomeRequest {
            return CompleteSwitchTeamAndNavigateToHomeRequest(teamId, path)
        }
    }

    fun copySafe(
        teamId: String = this.teamId,
        path: String = this.path,
    ): CompleteSwitchTeamAndNavigateToHomeRequest = copy(teamId, path)

    override fun toString(): String = "CompleteSwitchTeamAndNavigateToHomeRequest(teamId=$teamId, path=$path)"
}

object CompleteSwitchTeamAndNavigateToHomeResponse

/**
 * Has the same JSON form as the help and home requests (keys A and B only), so only the class
 * chosen on read tells these navigations apart.
 */
@ConsistentCopyVisibility
data class CompleteSwitchTeamAndNavigateToInvoiceRequest private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String,
) {
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") teamId: String,
            @JsonProperty("B") path: String,
        ): CompleteSwitchTeamAndNavigateToInvoiceRequest {
            return CompleteSwitchTeamAndNavigateToInvoiceRequest(teamId, path)
        }

        operator fun invoke(
            teamId: String,
            path: String,
        ): CompleteSwitchTeamAndNavigateToInvoiceRequest {
            return CompleteSwitchTeamAndNavigateToInvoiceRequest(teamId, path)
        }
    }

    fun copySafe(
        teamId: String = this.teamId,
        path: String = this.path,
    ): CompleteSwitchTeamAndNavigateToInvoiceRequest = copy(teamId, path)

    override fun toString(): String = "CompleteSwitchTeamAndNavigateToInvoiceRequest(teamId=$teamId, path=$path)"
}

object CompleteSwitchTeamAndNavigateToInvoiceResponse

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    value = [
        JsonSubTypes.Type(value = SwitchTeamResponse.SwitchTeamResult::class, name = "A"),
        JsonSubTypes.Type(value = SwitchTeamResponse.SwitchTeamError::class, name = "B")
    ]
)
/**
 * Serialized as a tagged union like SwitchTeamRedirect2: subtype name A reads as SwitchTeamResult
 * and B as SwitchTeamError. The JsonIgnore on the type backing field keeps the Kotlin-side tag out
 * of the JSON.
 */
sealed class SwitchTeamResponse(@field:JsonIgnore val type: Type) {

    /**
     * Carries no fields, so success is signalled in JSON only by the subtype name A.
     */
    object SwitchTeamResult : SwitchTeamResponse(Type.RESULT)

    @ConsistentCopyVisibility
    data class SwitchTeamError private constructor(
        @get:JsonProperty("A") val code: SessionErrorCode,
        @get:JsonProperty("B") val message: String
    ) : SwitchTeamResponse(Type.ERROR) {

        /**
         * Example: for an error with UNKNOWN_SESSION_ERROR and message "x", copySafe(message =
         * "y") keeps the code and replaces only the message.
         */
        fun copySafe(code: SessionErrorCode = this.code, message: String = this.message): SwitchTeamError =
            copy(code, message)

        companion object {
            // Both code and message are required and non-null. A code name that does not match a
            // SessionErrorCode constant, or a missing message, makes the read fail.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") code: SessionErrorCode,
                @JsonProperty("B") message: String
            ): SwitchTeamError = SwitchTeamError(code, message)

            operator fun invoke(code: SessionErrorCode, message: String): SwitchTeamError =
                SwitchTeamError(code, message)
        }
    }

    /**
     * Matches the two subclasses one to one. Each subclass passes its own constant to the
     * constructor, so type always agrees with the runtime class.
     */
    enum class Type {
        RESULT,
        ERROR
    }
}
}
