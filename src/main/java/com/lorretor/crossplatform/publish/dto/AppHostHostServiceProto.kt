/*
 * Holds the capability record an app host describes itself with: a service name plus seven more
 * string entries under single-letter JSON keys. Four of the entries are declared non-null and four
 * may be null. The constructor is private and @ConsistentCopyVisibility makes copy private too. So
 * Kotlin callers create the record through the companion invoke and change it through copySafe,
 * while Jackson builds it through fromJson.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public class AppHostHostServiceProto() {
    /**
     * JSON keys come from the annotations, not from declaration order: the second parameter uses
     * I, and D and E follow F and G. Reordering parameters leaves the wire format alone, but
     * changing a letter breaks it.
     */
    @ConsistentCopyVisibility
    public data class AppHostCapabilities private constructor(
        @get:JsonProperty(value = "A")
        public val serviceName: String,
        @get:JsonProperty(value = "I")
        public val connectEvents: String?,
        @get:JsonProperty(value = "B")
        public val exit: String,
        @get:JsonProperty(value = "C")
        public val broadcastRenderComplete: String,
        @get:JsonProperty(value = "F")
        public val getEnableEditorInHome: String?,
        @get:JsonProperty(value = "G")
        public val relaunch: String?,
        @get:JsonProperty(value = "D")
        public val reload: String,
        @get:JsonProperty(value = "E")
        public val reload2: String?
    ) {

        /**
         * Returns a copy of this model with the given values changed
         */
        public fun copySafe(
            serviceName: String = this.serviceName,
            connectEvents: String? = this.connectEvents,
            exit: String = this.exit,
            broadcastRenderComplete: String = this.broadcastRenderComplete,
            getEnableEditorInHome: String? = this.getEnableEditorInHome,
            relaunch: String? = this.relaunch,
            reload: String = this.reload,
            reload2: String? = this.reload2
        ): AppHostCapabilities = copy(
            serviceName = serviceName,
            connectEvents = connectEvents,
            exit = exit,
            broadcastRenderComplete = broadcastRenderComplete,
            getEnableEditorInHome = getEnableEditorInHome,
            relaunch = relaunch,
            reload = reload,
            reload2 = reload2
        )

        /**
         * copySafe defaults every parameter to the current value, so copySafe(reload2 = null)
         * changes only that entry. It is the public way to derive a changed record, since copy is
         * private.
         */
        public companion object {
            // The nullable entries default to null and sit between required ones, so calls skip
            // them by name. For example, AppHostCapabilities(serviceName = "s", exit = "e",
            // broadcastRenderComplete = "b", reload = "r") leaves the other four entries null.
            operator fun invoke(
                serviceName: String,
                connectEvents: String? = null,
                exit: String,
                broadcastRenderComplete: String,
                getEnableEditorInHome: String? = null,
                relaunch: String? = null,
                reload: String,
                reload2: String? = null
            ): AppHostCapabilities = AppHostCapabilities(
                serviceName = serviceName,
                connectEvents = connectEvents,
                exit = exit,
                broadcastRenderComplete = broadcastRenderComplete,
                getEnableEditorInHome = getEnableEditorInHome,
                relaunch = relaunch,
                reload = reload,
                reload2 = reload2
            )

            // This creator has no defaults; Jackson passes null for a missing nullable key, which
            // matches the invoke defaults.
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty(value = "A")
                serviceName: String,
                @JsonProperty(value = "I")
                connectEvents: String?,
                @JsonProperty(value = "B")
                exit: String,
                @JsonProperty(value = "C")
                broadcastRenderComplete: String,
                @JsonProperty(value = "F")
                getEnableEditorInHome: String?,
                @JsonProperty(value = "G")
                relaunch: String?,
                @JsonProperty(value = "D")
                reload: String,
                @JsonProperty(value = "E")
                reload2: String?
            ): AppHostCapabilities = AppHostCapabilities(
                serviceName,
                connectEvents,
                exit,
                broadcastRenderComplete,
                getEnableEditorInHome,
                relaunch,
                reload,
                reload2
            )
        }
    }
}
