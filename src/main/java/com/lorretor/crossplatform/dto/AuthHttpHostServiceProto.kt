/*
 * Holds an immutable pair of strings, a service name and a post value, that Jackson reads and
 * writes under the short keys "A" and "B". Code builds instances through invoke, Jackson builds
 * them through fromJson, and changes are made only through copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public object AuthHttpHostServiceProto {
    /**
     * This annotation makes the generated copy private, like the constructor, so copySafe is the
     * only public way to derive a changed instance.
     */
    @ConsistentCopyVisibility
    public data class AuthHttpCapabilities private constructor(
      @get:JsonProperty("A") public val serviceName: String,
      @get:JsonProperty("B") public val `post`: String
    ) {
        public fun copySafe(serviceName: String = this.serviceName,
              `post`: String = this.`post`
        ): AuthHttpCapabilities = copy(serviceName, `post`)

        public companion object {
            @[JvmStatic JsonCreator]
            // The keys here must match the getter keys above, or JSON written by this class cannot
            // be read back.
            public fun fromJson(@JsonProperty("A") serviceName: String,
                  @JsonProperty("B") `post`: String
            ): AuthHttpCapabilities = AuthHttpCapabilities(
                serviceName, `post`
            )

            public operator fun invoke(serviceName: String,
                  `post`: String
            ): AuthHttpCapabilities = AuthHttpCapabilities(
                serviceName, `post`
            )
        }
    }
}
