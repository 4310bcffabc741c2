/*
 * Defines a JSON-mapped value type that pairs a required service name with fifteen optional string
 * entries, one for each recording-control operation. Jackson writes each property under the
 * one-letter key on its getter annotation and reads objects back through the annotated static
 * factory, which uses the same letters. The primary constructor is private, so code outside the
 * type creates instances through the companion invoke and derives changed ones through copySafe.
 * Both pass every field straight on to the constructor or to the generated copy.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Holds no state of its own and only encloses the capabilities type, so code refers to it as
 * RecordingControlsHostServiceProto.RecordingControlsCapabilities.
 */
class RecordingControlsHostServiceProto {
    /**
     * Immutable record whose equals, hashCode and toString come from the data class and cover all
     * sixteen properties. The one-letter keys do not follow declaration order (B, E, J, K and so
     * on). Each getter key must equal the key on the matching fromJson parameter, or a written
     * object will not read back into the same fields. Nothing here checks the contents of the
     * strings, and a null entry differs from a present one only by its value.
     */
    data class RecordingControlsCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val abortDisplayMediaPicker: String?,
        @get:JsonProperty("E")
        val closeRecordingStudio: String?,
        @get:JsonProperty("J")
        val connectScreen: String?,
        @get:JsonProperty("K")
        val createAndUploadRecording: String?,
        @get:JsonProperty("O")
        val expandMissionControlForOverlays: String?,
        @get:JsonProperty("C")
        val getDisplayMediaSources: String?,
        @get:JsonProperty("F")
        val hideOverlay: String?,
        @get:JsonProperty("G")
        val hideTalkingHead: String?,
        @get:JsonProperty("M")
        val resizeMissionControl: String?,
        @get:JsonProperty("N")
        val restoreMissionControlSize: String?,
        @get:JsonProperty("D")
        val selectDisplayMediaSource: String?,
        @get:JsonProperty("P")
        val setAdminPermission: String?,
        @get:JsonProperty("L")
        val showOsPrivacySettings: String?,
        @get:JsonProperty("H")
        val showOverlay: String?,
        @get:JsonProperty("I")
        val showTalkingHead: String?,
    ) {
        /**
         * Gives callers a copy path that works with the private constructor. Every parameter
         * defaults to the current value, so only the named arguments change. For example,
         * copySafe(hideOverlay = null) returns an object equal to this one except that hideOverlay
         * is null, and the receiver is left as it was.
         */
        fun copySafe(
            serviceName: String = this.serviceName,
            abortDisplayMediaPicker: String? = this.abortDisplayMediaPicker,
            closeRecordingStudio: String? = this.closeRecordingStudio,
            connectScreen: String? = this.connectScreen,
            createAndUploadRecording: String? = this.createAndUploadRecording,
            expandMissionControlForOverlays: String? = this.expandMissionControlForOverlays,
            getDisplayMediaSources: String? = this.getDisplayMediaSources,
            hideOverlay: String? = this.hideOverlay,
            hideTalkingHead: String? = this.hideTalkingHead,
            resizeMissionControl: String? = this.resizeMissionControl,
            restoreMissionControlSize: String? = this.restoreMissionControlSize,
            selectDisplayMediaSource: String? = this.selectDisplayMediaSource,
            setAdminPermission: String? = this.setAdminPermission,
            showOsPrivacySettings: String? = this.showOsPrivacySettings,
            showOverlay: String? = this.showOverlay,
            showTalkingHead: String? = this.showTalkingHead,
        ): RecordingControlsCapabilities = copy(
            serviceName = serviceName,
            abortDisplayMediaPicker = abortDisplayMediaPicker,
            closeRecordingStudio = closeRecordingStudio,
            connectScreen = connectScreen,
            createAndUploadRecording = createAndUploadRecording,
            expandMissionControlForOverlays = expandMissionControlForOverlays,
            getDisplayMediaSources = getDisplayMediaSources,
            hideOverlay = hideOverlay,
            hideTalkingHead = hideTalkingHead,
            resizeMissionControl = resizeMissionControl,
            restoreMissionControlSize = restoreMissionControlSize,
            selectDisplayMediaSource = selectDisplayMediaSource,
            setAdminPermission = setAdminPermission,
            showOsPrivacySettings = showOsPrivacySettings,
            showOverlay = showOverlay,
            showTalkingHead = showTalkingHead,
        )

        /**
         * Holds the two creation routes, one for Kotlin callers and one for Jackson, and both end
         * in the private constructor.
         */
        companion object {
            // Lets code write RecordingControlsCapabilities(serviceName = ...) as if it were
            // calling a constructor. Every operation entry defaults to null, so
            // RecordingControlsCapabilities("svc", showOverlay = "x") gives an object whose other
            // fourteen optional fields are null.
            operator fun invoke(
                serviceName: String,
                abortDisplayMediaPicker: String? = null,
                closeRecordingStudio: String? = null,
                connectScreen: String? = null,
                createAndUploadRecording: String? = null,
                expandMissionControlForOverlays: String? = null,
                getDisplayMediaSources: String? = null,
                hideOverlay: String? = null,
                hideTalkingHead: String? = null,
                resizeMissionControl: String? = null,
                restoreMissionControlSize: String? = null,
                selectDisplayMediaSource: String? = null,
                setAdminPermission: String? = null,
                showOsPrivacySettings: String? = null,
                showOverlay: String? = null,
                showTalkingHead: String? = null,
            ): RecordingControlsCapabilities = RecordingControlsCapabilities(
                serviceName = serviceName,
                abortDisplayMediaPicker = abortDisplayMediaPicker,
                closeRecordingStudio = closeRecordingStudio,
                connectScreen = connectScreen,
                createAndUploadRecording = createAndUploadRecording,
                expandMissionControlForOverlays = expandMissionControlForOverlays,
                getDisplayMediaSources = getDisplayMediaSources,
                hideOverlay = hideOverlay,
                hideTalkingHead = hideTalkingHead,
                resizeMissionControl = resizeMissionControl,
                restoreMissionControlSize = restoreMissionControlSize,
                selectDisplayMediaSource = selectDisplayMediaSource,
                setAdminPermission = setAdminPermission,
                showOsPrivacySettings = showOsPrivacySettings,
                showOverlay = showOverlay,
                showTalkingHead = showTalkingHead,
            )

            // Serves as Jackson's entry point for reading: @JsonCreator marks it as the factory,
            // and @JvmStatic makes it a static method on the class itself rather than on the
            // companion instance. Each parameter is bound by its one-letter key, so
            // {"A":"svc","H":"x"} produces serviceName "svc" and showOverlay "x". These parameters
            // have no Kotlin defaults, so whatever Jackson supplies for an absent optional key is
            // passed through unchanged. A missing or null "A" cannot become the non-null
            // serviceName, and reading that object then fails.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                serviceName: String,
                @JsonProperty("B")
                abortDisplayMediaPicker: String?,
                @JsonProperty("E")
                closeRecordingStudio: String?,
                @JsonProperty("J")
                connectScreen: String?,
                @JsonProperty("K")
                createAndUploadRecording: String?,
                @JsonProperty("O")
                expandMissionControlForOverlays: String?,
                @JsonProperty("C")
                getDisplayMediaSources: String?,
                @JsonProperty("F")
                hideOverlay: String?,
                @JsonProperty("G")
                hideTalkingHead: String?,
                @JsonProperty("M")
                resizeMissionControl: String?,
                @JsonProperty("N")
                restoreMissionControlSize: String?,
                @JsonProperty("D")
                selectDisplayMediaSource: String?,
                @JsonProperty("P")
                setAdminPermission: String?,
                @JsonProperty("L")
                showOsPrivacySettings: String?,
                @JsonProperty("H")
                showOverlay: String?,
                @JsonProperty("I")
                showTalkingHead: String?,
            ): RecordingControlsCapabilities = RecordingControlsCapabilities(
                serviceName = serviceName,
                abortDisplayMediaPicker = abortDisplayMediaPicker,
                closeRecordingStudio = closeRecordingStudio,
                connectScreen = connectScreen,
                createAndUploadRecording = createAndUploadRecording,
                expandMissionControlForOverlays = expandMissionControlForOverlays,
                getDisplayMediaSources = getDisplayMediaSources,
                hideOverlay = hideOverlay,
                hideTalkingHead = hideTalkingHead,
                resizeMissionControl = resizeMissionControl,
                restoreMissionControlSize = restoreMissionControlSize,
                selectDisplayMediaSource = selectDisplayMediaSource,
                setAdminPermission = setAdminPermission,
                showOsPrivacySettings = showOsPrivacySettings,
                showOverlay = showOverlay,
                showTalkingHead = showTalkingHead,
            )
        }
    }
}
