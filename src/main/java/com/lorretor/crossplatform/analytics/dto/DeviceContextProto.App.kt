package com.lorretor.crossplatform.analytics.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Device context application details, serialized with single-letter JSON keys "A" to "F"; the
 * private constructor leaves fromJson and invoke as the only ways to build one.
 */
data class App private constructor(
        /**
         * Application build version
         */
        @get:JsonProperty("A") val build: String,
        /**
         * Human-readable application name
         */
        @get:JsonProperty("B") val name: String,
        /**
         * The namespace, if known
         */
        @get:JsonProperty("C") val namespace: String?,
        /**
         * The name of the app store, if known
         */
        @get:JsonProperty("D") val store: String?,
        /**
         * Application version
         */
        @get:JsonProperty("E") val version: String,
        /**
         * If the app was preinstalled, this is the name of the manufacturer
         */
        @get:JsonProperty("F") val preinstallManufacturerName: String?
) {

  /**
   * Copies through the generated copy, which stays callable from inside the class even though its
   * visibility follows the private constructor.
   */
  fun copySafe(
          build: String = this.build,
          name: String = this.name,
          namespace: String? = this.namespace,
          store: String? = this.store,
          version: String = this.version,
          preinstallManufacturerName: String? = this.preinstallManufacturerName
  ): App = copy(
          build = build,
          name = name,
          namespace = namespace,
          store = store,
          version = version,
          preinstallManufacturerName = preinstallManufacturerName
  )

  companion object {
    // Jackson builds instances through this creator, since the constructor is private; keys must
    // match the getter annotations or a round trip loses fields.
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") build: String,
            @JsonProperty("B") name: String,
            @JsonProperty("C") namespace: String?,
            @JsonProperty("D") store: String?,
            @JsonProperty("E") version: String,
            @JsonProperty("F") preinstallManufacturerName: String?
    ): App = App(
            build = build,
            name = name,
            namespace = namespace,
            store = store,
            version = version,
            preinstallManufacturerName = preinstallManufacturerName
    )

    // Lets callers write App(...) with the optional fields defaulting to null; build, name and
    // version have no default.
    operator fun invoke(
            build: String,
            name: String,
            namespace: String? = null,
            store: String? = null,
            version: String,
            preinstallManufacturerName: String? = null
    ): App = App(
            build = build,
            name = name,
            namespace = namespace,
            store = store,
            version = version,
            preinstallManufacturerName = preinstallManufacturerName
    )
  }
}
