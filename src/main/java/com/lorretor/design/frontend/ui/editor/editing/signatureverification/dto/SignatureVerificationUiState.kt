/*
 * Carries an app id and version through Jackson, serialized from the getters under the short keys
 * A and B.
 */
package com.lorretor.design.frontend.ui.editor.editing.signatureverification.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SignatureVerificationUiStateProto {
    data class SignatureVerificationUiState(
        @get:JsonProperty("A") val appId: String,
        @get:JsonProperty("B") val appVersion: String
    ) {
        companion object {
            /**
             * Jackson builds instances through this factory, matching keys A and B to the
             * constructor arguments.
             */
            @JsonCreator
            @JvmStatic
            fun create(
                @JsonProperty("A") appId: String,
                @JsonProperty("B") appVersion: String
            ) = SignatureVerificationUiState(appId, appVersion)
        }
    }
}
