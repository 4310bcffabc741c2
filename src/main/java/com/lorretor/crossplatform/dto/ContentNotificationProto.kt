/*
 * Holds the request and response payloads for four content notifications: editing session opened,
 * editing session will close, global navigation state changed and offline edits. Each request that
 * carries data follows one pattern: a private constructor, invoke for code, a Jackson fromJson
 * creator, copySafe for changes and letter keys on the getters. The responses and the
 * offline-edits request carry no data and are singleton objects.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ContentNotificationProto {
  /**
   * designSessionId is required under key A; designId under key B is optional and invoke defaults
   * it to null.
   */
  data class NotifyEditingSessionHasOpenedRequest private constructor(
    @get:JsonProperty("A")
    val designSessionId: String,
    @get:JsonProperty("B")
    val designId: String?
  ) {
    /**
     * Arguments go to copy by position, so their order must stay designSessionId then designId.
     */
    fun copySafe(
      designSessionId: String = this.designSessionId,
      designId: String? = this.designId
    ): NotifyEditingSessionHasOpenedRequest = copy(designSessionId, designId)

    override fun toString(): String {
      return "NotifyEditingSessionHasOpenedRequest(designSessionId=$designSessionId, " +
          "designId=$designId)"
    }

    companion object {
      operator fun invoke(
        designSessionId: String,
        designId: String? = null
      ): NotifyEditingSessionHasOpenedRequest = NotifyEditingSessionHasOpenedRequest(designSessionId, designId)

      /**
       * A missing B is passed as null; a missing A reaches a non-null parameter and
       * deserialization fails.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") designSessionId: String,
        @JsonProperty("B") designId: String?
      ): NotifyEditingSessionHasOpenedRequest = NotifyEditingSessionHasOpenedRequest(designSessionId, designId)
    }
  }

  /**
   * Has no fields, so every response of this kind is the same single instance.
   */
  object NotifyEditingSessionHasOpenedResponse

  /**
   * A single flag stored under key A, the same letter the creator reads.
   */
  data class NotifyEditingSessionWillCloseRequest private constructor(
    @get:JsonProperty("A")
    val isEdited: Boolean
  ) {
    fun copySafe(isEdited: Boolean = this.isEdited): NotifyEditingSessionWillCloseRequest = copy(isEdited)

    override fun toString(): String {
      return "NotifyEditingSessionWillCloseRequest(isEdited=$isEdited)"
    }

    companion object {
      operator fun invoke(isEdited: Boolean): NotifyEditingSessionWillCloseRequest =
        NotifyEditingSessionWillCloseRequest(isEdited)

      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") isEdited: Boolean): NotifyEditingSessionWillCloseRequest =
        NotifyEditingSessionWillCloseRequest(isEdited)
    }
  }

  object NotifyEditingSessionWillCloseResponse

  /**
   * isOpen is written and read under key A, so a round trip keeps the flag unchanged.
   */
  data class NotifyGlobalNavigationStateChangedRequest private constructor(
    @get:JsonProperty("A")
    val isOpen: Boolean
  ) {
    fun copySafe(isOpen: Boolean = this.isOpen): NotifyGlobalNavigationStateChangedRequest = copy(isOpen)

    override fun toString(): String {
      return "NotifyGlobalNavigationStateChangedRequest(isOpen=$isOpen)"
    }

    companion object {
      operator fun invoke(isOpen: Boolean): NotifyGlobalNavigationStateChangedRequest =
        NotifyGlobalNavigationStateChangedRequest(isOpen)

      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") isOpen: Boolean): NotifyGlobalNavigationStateChangedRequest =
        NotifyGlobalNavigationStateChangedRequest(isOpen)
    }
  }

  object NotifyGlobalNavigationStateChangedResponse

  /**
   * Carries no payload, unlike the other three requests: the type alone is the message.
   */
  object NotifyOfflineEditsRequest

  object NotifyOfflineEditsResponse
}
