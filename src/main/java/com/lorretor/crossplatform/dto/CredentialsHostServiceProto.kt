/*
 * Holds the credential capabilities a host service reports, as a Jackson-mapped value whose five
 * string fields are written and read under the one-letter keys A to E. The getter annotations set
 * the keys on output, and the parameter annotations of fromJson map the same keys back on input,
 * so a key changed in one place must change in the other. The constructor is private, so callers
 * build instances through fromJson or invoke and make altered copies through copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CredentialsHostServiceProto {
    data class CredentialsCapabilities private constructor(
        @get:JsonProperty("A")
         val serviceName: String,
        @get:JsonProperty("B")
         val isPublicKeyCredentialAvailable: String,
        @get:JsonProperty("E")
         val isPasskeyAutofillAvailable: String?,
        @get:JsonProperty("C")
         val createPublicKeyCredential: String,
        @get:JsonProperty("D")
         val getPublicKeyCredential: String
    ) {

        /**
         * Passes its arguments to copy by position, so they must follow the constructor's order,
         * which puts isPasskeyAutofillAvailable (key E) third rather than last.
         */
        fun copySafe(serviceName: String = this.serviceName, isPublicKeyCredentialAvailable: String = this.isPublicKeyCredentialAvailable, isPasskeyAutofillAvailable: String? = this.isPasskeyAutofillAvailable, createPublicKeyCredential: String = this.createPublicKeyCredential, getPublicKeyCredential: String = this.getPublicKeyCredential)
                = copy(serviceName, isPublicKeyCredentialAvailable, isPasskeyAutofillAvailable, createPublicKeyCredential, getPublicKeyCredential)

        companion object {
            
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                serviceName: String,
                @JsonProperty("B")
                isPublicKeyCredentialAvailable: String,
                @JsonProperty("E")
                isPasskeyAutofillAvailable: String?,
                @JsonProperty("C")
                createPublicKeyCredential: String,
                @JsonProperty("D")
                getPublicKeyCredential: String
            ) = CredentialsCapabilities(
                serviceName,
                isPublicKeyCredentialAvailable,
                isPasskeyAutofillAvailable,
                createPublicKeyCredential,
                getPublicKeyCredential
            )

            // Lets Kotlin callers write CredentialsCapabilities(...) even though the constructor
            // is private; only isPasskeyAutofillAvailable defaults to null, so it can be left out
            // when the later arguments are named.
            operator fun invoke(
                serviceName: String,
                isPublicKeyCredentialAvailable: String,
                isPasskeyAutofillAvailable: String? = null,
                createPublicKeyCredential: String,
                getPublicKeyCredential: String
            ) = CredentialsCapabilities(
                serviceName,
                isPublicKeyCredentialAvailable,
                isPasskeyAutofillAvailable,
                createPublicKeyCredential,
                getPublicKeyCredential
            )
        }
        
    }
}
