/*
 * Holds the capabilities of a local media browser host service as a record that Jackson reads and
 * writes under one-letter JSON keys A through G. The constructor and the generated copy are
 * private, so outside code gets instances through the companion's invoke or fromJson and gets
 * copies through copySafe. Only serviceName and getLocalMedia are required, and the other five may
 * be null.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LocalMediaBrowserHostServiceProto {

    /**
     * This makes the generated copy as private as the constructor, so callers cannot use copy to
     * get around the factories.
     */
    @ConsistentCopyVisibility
    data class LocalMediaBrowserCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val getLocalMedia: String,
        @get:JsonProperty("C")
        val getLocalFolders: String?,
        @get:JsonProperty("D")
        val openPermissionSettings: String?,
        @get:JsonProperty("E")
        val openMediaPicker: String?,
        @get:JsonProperty("F")
        val getCapabilities: String?,
        @get:JsonProperty("G")
        val getLocalMediaByUri: String?,
    ) {
        /**
         * Each parameter defaults to the current value, so a caller names only the fields it
         * changes. The arguments pass to copy by position, so their order must match the
         * constructor's.
         */
        fun copySafe(
            serviceName: String = this.serviceName,
            getLocalMedia: String = this.getLocalMedia,
            getLocalFolders: String? = this.getLocalFolders,
            openPermissionSettings: String? = this.openPermissionSettings,
            openMediaPicker: String? = this.openMediaPicker,
            getCapabilities: String? = this.getCapabilities,
            getLocalMediaByUri: String? = this.getLocalMediaByUri,
        ) : LocalMediaBrowserCapabilities = copy(
            serviceName,
            getLocalMedia,
            getLocalFolders,
            openPermissionSettings,
            openMediaPicker,
            getCapabilities,
            getLocalMediaByUri,
        )
        companion object {
        // JvmStatic with JsonCreator lets Jackson build through this factory despite the private
        // constructor. Each key must match its getter annotation, for example "B" for
        // getLocalMedia, or a round trip loses the value.
        @JvmStatic
        @JsonCreator fun fromJson(
            @JsonProperty("A") serviceName: String,
            @JsonProperty("B") getLocalMedia: String,
            @JsonProperty("C") getLocalFolders: String?,
            @JsonProperty("D") openPermissionSettings: String?,
            @JsonProperty("E") openMediaPicker: String?,
            @JsonProperty("F") getCapabilities: String?,
            @JsonProperty("G") getLocalMediaByUri: String?,
        ): LocalMediaBrowserCapabilities = LocalMediaBrowserCapabilities(
            serviceName,
            getLocalMedia,
            getLocalFolders,
            openPermissionSettings,
            openMediaPicker,
            getCapabilities,
            getLocalMediaByUri)

        // This lets code write LocalMediaBrowserCapabilities(name, media) as if it called the
        // constructor. The five nullable fields default to null here.
        operator fun invoke(
            serviceName: String,
            getLocalMedia: String,
            getLocalFolders: String? = null,
            openPermissionSettings: String? = null,
            openMediaPicker: String? = null,
            getCapabilities: String? = null,
            getLocalMediaByUri: String? = null,
        ): LocalMediaBrowserCapabilities = LocalMediaBrowserCapabilities(
            serviceName,
            getLocalMedia,
            getLocalFolders,
            openPermissionSettings,
            openMediaPicker,
            getCapabilities,
            getLocalMediaByUri)
        }
    }
}
