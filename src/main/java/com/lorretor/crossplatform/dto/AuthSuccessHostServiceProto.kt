package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public object AuthSuccessHostServiceProto {
    /**
     * Copy is made as private as the constructor, so both factories and copySafe stay the only
     * entry points.
     */
    @ConsistentCopyVisibility
    public data class AuthSuccessHostCapabilities private constructor(
      @get:JsonProperty("A") public val serviceName: String,
      @get:JsonProperty("B") public val notifyAuthSuccess: String
    ) {
        public fun copySafe(serviceName: String = this.serviceName,
              notifyAuthSuccess: String = this.notifyAuthSuccess
        ): AuthSuccessHostCapabilities = copy(serviceName, notifyAuthSuccess)

        public companion object {
            @[JvmStatic JsonCreator]
            // Jackson passes the values for keys "A" and "B" positionally, so the order here must
            // follow the constructor.
            public fun fromJson(@JsonProperty("A") serviceName: String,
                  @JsonProperty("B") notifyAuthSuccess: String
            ): AuthSuccessHostCapabilities = AuthSuccessHostCapabilities(
                serviceName, notifyAuthSuccess
            )

            // Lets callers write AuthSuccessHostCapabilities(name, value) even though the
            // constructor is private.
            public operator fun invoke(serviceName: String,
                  notifyAuthSuccess: String
            ): AuthSuccessHostCapabilities = AuthSuccessHostCapabilities(
                serviceName, notifyAuthSuccess
            )
        }
    }
}
