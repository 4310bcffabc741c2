/*
 * Holds ten strings that Jackson writes and reads under the one-letter keys A to J. Only
 * serviceName (A) and downloadFileByUrl (B) are required; the other eight are nullable. Code
 * outside the class cannot call the private constructor, so it builds instances through the
 * companion invoke. Jackson builds them through fromJson, and callers get changed instances from
 * copySafe. Each getter's key letter must match the letter on the same-named fromJson parameter.
 * If one side is renamed alone, that field is written under one key and read from another, so it
 * comes back null or fails the read.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Has no members of its own; it only puts DownloadCapabilities under the name
 * DownloadHostServiceProto.DownloadCapabilities.
 */
class DownloadHostServiceProto {
    /**
     * Here the letters follow declaration order from A to J, so a new field would take K on both
     * its getter and its fromJson parameter.
     */
    data class DownloadCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val downloadFileByUrl: String,
        @get:JsonProperty("C")
        val downloadFileByToken: String?,
        @get:JsonProperty("D")
        val generateDownloadUrl: String?,
        @get:JsonProperty("E")
        val getDownloadByUrlStatus: String?,
        @get:JsonProperty("F")
        val startDownloadByUrl: String?,
        @get:JsonProperty("G")
        val downloadFileByBlob: String?,
        @get:JsonProperty("H")
        val getFileManagerName: String?,
        @get:JsonProperty("I")
        val showInFileManager: String?,
        @get:JsonProperty("J")
        val getDownloadRecords: String?,
    ) {
        fun copySafe(
            serviceName: String = this.serviceName,
            downloadFileByUrl: String = this.downloadFileByUrl,
            downloadFileByToken: String? = this.downloadFileByToken,
            generateDownloadUrl: String? = this.generateDownloadUrl,
            getDownloadByUrlStatus: String? = this.getDownloadByUrlStatus,
            startDownloadByUrl: String? = this.startDownloadByUrl,
            downloadFileByBlob: String? = this.downloadFileByBlob,
            getFileManagerName: String? = this.getFileManagerName,
            showInFileManager: String? = this.showInFileManager,
            getDownloadRecords: String? = this.getDownloadRecords,
        ): DownloadCapabilities {
            // Calling copy from inside the class lets copySafe work whatever visibility copy takes
            // from the private constructor.
            return copy(
                serviceName = serviceName,
                downloadFileByUrl = downloadFileByUrl,
                downloadFileByToken = downloadFileByToken,
                generateDownloadUrl = generateDownloadUrl,
                getDownloadByUrlStatus = getDownloadByUrlStatus,
                startDownloadByUrl = startDownloadByUrl,
                downloadFileByBlob = downloadFileByBlob,
                getFileManagerName = getFileManagerName,
                showInFileManager = showInFileManager,
                getDownloadRecords = getDownloadRecords,
            )
        }

        companion object {
            /**
             * Gives callers constructor-style syntax. Only the two required strings have no
             * default, so DownloadCapabilities("svc", "url") yields an object with C through J all
             * null.
             */
            operator fun invoke(
                serviceName: String,
                downloadFileByUrl: String,
                downloadFileByToken: String? = null,
                generateDownloadUrl: String? = null,
                getDownloadByUrlStatus: String? = null,
                startDownloadByUrl: String? = null,
                downloadFileByBlob: String? = null,
                getFileManagerName: String? = null,
                showInFileManager: String? = null,
                getDownloadRecords: String? = null,
            ): DownloadCapabilities {
                // Every argument is passed by name, so the same-typed nullable strings cannot
                // shift into the wrong field if the constructor's parameter order changes.
                return DownloadCapabilities(
                    serviceName = serviceName,
                    downloadFileByUrl = downloadFileByUrl,
                    downloadFileByToken = downloadFileByToken,
                    generateDownloadUrl = generateDownloadUrl,
                    getDownloadByUrlStatus = getDownloadByUrlStatus,
                    startDownloadByUrl = startDownloadByUrl,
                    downloadFileByBlob = downloadFileByBlob,
                    getFileManagerName = getFileManagerName,
                    showInFileManager = showInFileManager,
                    getDownloadRecords = getDownloadRecords,
                )
            }

            /**
             * Jackson calls this when reading JSON and maps each key to the parameter carrying its
             * letter. A key that is absent arrives as null. That is accepted for C through J, but
             * for A or B it fails Kotlin's non-null parameter check and the read throws.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                serviceName: String,
                @JsonProperty("B")
                downloadFileByUrl: String,
                @JsonProperty("C")
                downloadFileByToken: String?,
                @JsonProperty("D")
                generateDownloadUrl: String?,
                @JsonProperty("E")
                getDownloadByUrlStatus: String?,
                @JsonProperty("F")
                startDownloadByUrl: String?,
                @JsonProperty("G")
                downloadFileByBlob: String?,
                @JsonProperty("H")
                getFileManagerName: String?,
                @JsonProperty("I")
                showInFileManager: String?,
                @JsonProperty("J")
                getDownloadRecords: String?,
            ): DownloadCapabilities {
                // The JSON values go straight to the constructor unchanged, so an empty string
                // stays empty and does not become null.
                return DownloadCapabilities(
                    serviceName = serviceName,
                    downloadFileByUrl = downloadFileByUrl,
                    downloadFileByToken = downloadFileByToken,
                    generateDownloadUrl = generateDownloadUrl,
                    getDownloadByUrlStatus = getDownloadByUrlStatus,
                    startDownloadByUrl = startDownloadByUrl,
                    downloadFileByBlob = downloadFileByBlob,
                    getFileManagerName = getFileManagerName,
                    showInFileManager = showInFileManager,
                    getDownloadRecords = getDownloadRecords,
                )
            }
        }
    }
}
