package com.lorretor.crossplatform.home.dto

import com.lorretor.design.frontend.ui.editor.dto.EditorUiStateProto.EditorUiState
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class SessionProto {
  /**
   * Sign out request; [allSessions] selects whether every session is signed out.
   */
  data class SignOutRequest @JsonCreator constructor(
    @param:JsonProperty("A")
    @get:JsonProperty("A")
    val allSessions: Boolean = false
  ) {
    fun copySafe(allSessions: Boolean = this.allSessions): SignOutRequest =
        copy(allSessions = allSessions)
  }

  /**
   * Empty response.
   */
  object SignOutResponse

  /**
   * [redirect] and [redirect2] are separate optional fields under keys "B" and "C". Either, both
   * or neither may be present.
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
   * The subtype names "A" and "B" are written into the discriminator property "A?" and read back
   * from it. Renaming or reordering them breaks payloads already in use.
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
   * [type] is excluded from JSON, so the discriminator is the only marker of the subtype on the
   * wire. [type] is set only by each subclass constructor.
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
    VIEW("B"),
    EDIT("C");

    /**
     * Unknown strings throw IllegalArgumentException instead of mapping to a default, so a new
     * value from the other side makes the whole request fail to parse.
     */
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
    HOME_INVITEE_ONBOARDING("B");

    /**
     * As with the link type, any string other than "B" throws during parsing.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): SwitchTeamRedirectParam = when (value) {
        "B" -> HOME_INVITEE_ONBOARDING
        else -> throw IllegalArgumentException("unknown SwitchTeamRedirectParam value: $value")
      }
    }
  }
}
