/*
 * Holds the JSON-mapped capabilities of the navigation notification host service: a required
 * service name and an optional connectNavigationNotification value under the keys "A" and "B".
 * Because the constructor is private, fromJson (used by Jackson) and invoke are the only ways to
 * build one, and copySafe makes altered copies.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public class NavigationNotificationHostServiceProto {

  @ConsistentCopyVisibility
  public data class NavigationNotificationCapabilities private constructor(
    @get:JsonProperty(value = "A")
    public val serviceName: String,
    @get:JsonProperty(value = "B")
    public val connectNavigationNotification: String?
  ) {

    public fun copySafe(
      serviceName: String = this.serviceName,
      connectNavigationNotification: String? = this.connectNavigationNotification
    ): NavigationNotificationCapabilities = copy(serviceName, connectNavigationNotification)

    public companion object {
      // A missing "B" arrives as null and is accepted, but a missing or null "A" fails against the
      // non-null serviceName.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty(value = "A")
        serviceName: String,
        @JsonProperty(value = "B")
        connectNavigationNotification: String?
      ): NavigationNotificationCapabilities =
        NavigationNotificationCapabilities(serviceName, connectNavigationNotification)

      // If connectNavigationNotification is omitted, it is left null.
      public operator fun invoke(
        serviceName: String,
        connectNavigationNotification: String? = null
      ): NavigationNotificationCapabilities =
        NavigationNotificationCapabilities(serviceName, connectNavigationNotification)
    }
  }
}
