/*
 * Holds four nullable collaboration UI values: a grant-access token, a failure message, a
 * requester and an on-load nudges flag, which Jackson stores under the keys "A" to "D". Jackson
 * rebuilds instances through fromJson, code creates them with invoke, and copySafe derives changed
 * copies. All three paths end at the private constructor.
 */
package com.lorretor.design.frontend.ui.editor.publish.collaborate.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CollaborateUiStateProto {

  data class CollaborateUiState/*ktlint-disable*/private constructor(
      @get:JsonProperty("A") val grantAccessToken: String?,
      @get:JsonProperty("B")
      val disableOnLoadCollaborateNudges: Boolean?,
      @get:JsonProperty("C")
      val grantAccessFailureMsg: String?,
      @get:JsonProperty("D")
      val grantAccessRequester: String?
  ) {
    /**
     * Omitted arguments keep this instance's values, so copySafe(grantAccessFailureMsg = null)
     * clears only the failure message and leaves the token and requester as they were.
     */
    fun copySafe(
        grantAccessToken: String? = this.grantAccessToken,
        disableOnLoadCollaborateNudges: Boolean? = this.disableOnLoadCollaborateNudges,
        grantAccessFailureMsg: String? = this.grantAccessFailureMsg,
        grantAccessRequester: String? = this.grantAccessRequester
    ): CollaborateUiState = copy(
        grantAccessToken = grantAccessToken,
        disableOnLoadCollaborateNudges = disableOnLoadCollaborateNudges,
        grantAccessFailureMsg = grantAccessFailureMsg,
        grantAccessRequester = grantAccessRequester
    )

    companion object {
      // @JsonCreator makes Jackson deserialize through this method, pairing each parameter with
      // the key its getter writes. Every parameter is nullable, so under Jackson's default
      // settings a key missing from the JSON becomes null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A")
          grantAccessToken: String?,
          @JsonProperty("B")
          disableOnLoadCollaborateNudges: Boolean?,
          @JsonProperty("C")
          grantAccessFailureMsg: String?,
          @JsonProperty("D")
          grantAccessRequester: String?
      ): CollaborateUiState = CollaborateUiState(
          grantAccessToken = grantAccessToken,
          disableOnLoadCollaborateNudges = disableOnLoadCollaborateNudges,
          grantAccessFailureMsg = grantAccessFailureMsg,
          grantAccessRequester = grantAccessRequester
      )

      // Every omitted field is null, so CollaborateUiState() gives an empty state.
      operator fun invoke(
          grantAccessToken: String? = null,
          disableOnLoadCollaborateNudges: Boolean? = null,
          grantAccessFailureMsg: String? = null,
          grantAccessRequester: String? = null
      ): CollaborateUiState = CollaborateUiState(
          grantAccessToken = grantAccessToken,
          disableOnLoadCollaborateNudges = disableOnLoadCollaborateNudges,
          grantAccessFailureMsg = grantAccessFailureMsg,
          grantAccessRequester = grantAccessRequester
      )
    }
  }
}
