/*
 * Describes a menu bar host service's capabilities as one Jackson data class with one-letter keys.
 * serviceName and setMenuContents are required, and notifyMenuBarButtonClicked may be null.
 * Jackson builds instances through fromJson, Kotlin callers use invoke, and copySafe derives
 * changed copies because the constructor and copy are private.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class MenuBarHostServiceProto {
    @ConsistentCopyVisibility
    data class MenuBarCapabilities private constructor(
        @get:JsonProperty("A") val serviceName: String,
        @get:JsonProperty("B") val setMenuContents: String,
        @get:JsonProperty("C") val notifyMenuBarButtonClicked: String?
    ) {

        companion object {
            /**
             * Reads keys "A", "B" and "C" into the three fields in that order, with no further
             * checks.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") setMenuContents: String,
                @JsonProperty("C") notifyMenuBarButtonClicked: String?
            ) = MenuBarCapabilities(
                serviceName = serviceName,
                setMenuContents = setMenuContents,
                notifyMenuBarButtonClicked = notifyMenuBarButtonClicked
            )

            /**
             * notifyMenuBarButtonClicked defaults to null, so a caller can give just the two
             * required strings.
             */
            operator fun invoke(
                serviceName: String,
                setMenuContents: String,
                notifyMenuBarButtonClicked: String? = null
            ) = MenuBarCapabilities(
                serviceName = serviceName, 
                setMenuContents = setMenuContents, 
                notifyMenuBarButtonClicked = notifyMenuBarButtonClicked
            )
        }

        fun copySafe(
            serviceName: String = this.serviceName,
            setMenuContents: String = this.setMenuContents,
            notifyMenuBarButtonClicked: String? = this.notifyMenuBarButtonClicked
        ): MenuBarCapabilities {
            return copy(
                serviceName = serviceName,
                setMenuContents = setMenuContents,
                notifyMenuBarButtonClicked = notifyMenuBarButtonClicked
            )
        }
    }

}
