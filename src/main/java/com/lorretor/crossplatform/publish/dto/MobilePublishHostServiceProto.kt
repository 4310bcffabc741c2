/*
 * Describes the mobile publish service's capability list as a JSON value written under the
 * single-letter keys A to E. The defaults hold the service name and the four action names that the
 * client service dispatches on. The JsonCreator factory rebuilds an instance from those same keys.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public object MobilePublishHostServiceProto {
  /**
   * With all defaults this serialises as
   * {"A":"MobilePublishService","B":"getMobilePublishSession","C":"syncDocument","D":"getRemoteDocRef","E":"exit"}.
   */
  public data class MobilePublishServiceCapabilities constructor(
    @get:JsonProperty("A")
    public val serviceName: String = "MobilePublishService",
    @get:JsonProperty("B")
    public val getLocalSession: String = "getMobilePublishSession",
    @get:JsonProperty("C")
    public val syncDocument: String = "syncDocument",
    @get:JsonProperty("D")
    public val getRemoteDocRef: String = "getRemoteDocRef",
    @get:JsonProperty("E")
    public val exit: String = "exit"
  ) {
    public companion object {
      /**
       * The key letters on these parameters must match the getter keys above, so that a value read
       * back from JSON fills the same fields it was written from.
       */
      @JvmStatic
      @JsonCreator
      public fun create(
        @JsonProperty("A")
        serviceName: String,
        @JsonProperty("B")
        getLocalSession: String,
        @JsonProperty("C")
        syncDocument: String,
        @JsonProperty("D")
        getRemoteDocRef: String,
        @JsonProperty("E")
        exit: String
      ): MobilePublishServiceCapabilities = MobilePublishServiceCapabilities(
          serviceName = serviceName, getLocalSession = getLocalSession,
          syncDocument = syncDocument, getRemoteDocRef = getRemoteDocRef, exit = exit)
    }
  }
}
