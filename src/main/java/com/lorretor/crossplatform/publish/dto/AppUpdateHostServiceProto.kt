/*
 * Holds five strings that Jackson writes and reads under the one-letter keys A to E. The
 * constructor is private, so code builds instances through the companion invoke, Jackson builds
 * them through fromJson, and changed instances come from copySafe. For each field, the getter
 * annotation and the fromJson parameter must name the same letter, or a written value will not
 * read back into that field.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AppUpdateHostServiceProto {
    /**
     * The letters do not follow declaration order: checkForUpdate is D while getUpdateInfo is B.
     */
    data class AppUpdateCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("D")
        val checkForUpdate: String?,
        @get:JsonProperty("B")
        val getUpdateInfo: String,
        @get:JsonProperty("C")
        val installAndRelaunch: String,
        @get:JsonProperty("E")
        val startDownloadUpdate: String?,
    ) {
        /**
         * Calls copy from inside the class, and each argument defaults to the current value, so
         * copySafe(serviceName = "x") changes only serviceName.
         */
        fun copySafe(
            serviceName: String = this.serviceName,
            checkForUpdate: String? = this.checkForUpdate,
            getUpdateInfo: String = this.getUpdateInfo,
            installAndRelaunch: String = this.installAndRelaunch,
            startDownloadUpdate: String? = this.startDownloadUpdate,
        ): AppUpdateCapabilities {
            return copy(
                serviceName = serviceName,
                checkForUpdate = checkForUpdate,
                getUpdateInfo = getUpdateInfo,
                installAndRelaunch = installAndRelaunch,
                startDownloadUpdate = startDownloadUpdate,
            )
        }

        companion object {
            /**
             * Lets callers write AppUpdateCapabilities(...) like a constructor call; only the two
             * nullable fields default to null, so the other three must always be passed.
             */
            operator fun invoke(
                serviceName: String,
                checkForUpdate: String? = null,
                getUpdateInfo: String,
                installAndRelaunch: String,
                startDownloadUpdate: String? = null,
            ): AppUpdateCapabilities {
                return AppUpdateCapabilities(
                    serviceName = serviceName,
                    checkForUpdate = checkForUpdate,
                    getUpdateInfo = getUpdateInfo,
                    installAndRelaunch = installAndRelaunch,
                    startDownloadUpdate = startDownloadUpdate,
                )
            }

            /**
             * For {"A":"s","B":"u","C":"i"} this yields checkForUpdate and startDownloadUpdate as
             * null, while a missing or null A, B or C fails Kotlin's non-null parameter check and
             * the read throws.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                serviceName: String,
                @JsonProperty("D")
                checkForUpdate: String?,
                @JsonProperty("B")
                getUpdateInfo: String,
                @JsonProperty("C")
                installAndRelaunch: String,
                @JsonProperty("E")
                startDownloadUpdate: String?,
            ): AppUpdateCapabilities {
                return AppUpdateCapabilities(
                    serviceName = serviceName,
                    checkForUpdate = checkForUpdate,
                    getUpdateInfo = getUpdateInfo,
                    installAndRelaunch = installAndRelaunch,
                    startDownloadUpdate = startDownloadUpdate,
                )
            }
        }
    }
}
