package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every platform's flags are nullable. A response normally fills only the platform asking, and the
 * others stay null.
 */
@ConsistentCopyVisibility
data class `EnvApiProto$GetClientFlagsV3Response` private constructor(
    @get:JsonProperty("A") val androidFlags: `ClientFlagsProto$AndroidFlags`?,
    @get:JsonProperty("B") val desktopFlags: `DesktopFlagsProto$DesktopFlags`?,
    @get:JsonProperty("C") val iosFlags: `ClientFlagsProto$IosFlags`?,
    @get:JsonProperty("D") val harmonyFlags: `ClientFlagsProto$HarmonyFlags`?
) {

    /**
     * The parameter defaults keep every field not passed, so copySafe(iosFlags = x) replaces only
     * the iOS flags.
     */
    fun copySafe(
        androidFlags: `ClientFlagsProto$AndroidFlags`? = this.androidFlags,
        desktopFlags: `DesktopFlagsProto$DesktopFlags`? = this.desktopFlags,
        iosFlags: `ClientFlagsProto$IosFlags`? = this.iosFlags,
        harmonyFlags: `ClientFlagsProto$HarmonyFlags`? = this.harmonyFlags
    ): `EnvApiProto$GetClientFlagsV3Response` = copy(androidFlags, desktopFlags, iosFlags, harmonyFlags)

    // Uses the short message name rather than the JVM class name.
    override fun toString(): String =
        "GetClientFlagsV3Response(androidFlags=" + androidFlags + ", desktopFlags=" + desktopFlags +
            ", iosFlags=" + iosFlags + ", harmonyFlags=" + harmonyFlags + ")"

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") androidFlags: `ClientFlagsProto$AndroidFlags`?,
            @JsonProperty("B") desktopFlags: `DesktopFlagsProto$DesktopFlags`?,
            @JsonProperty("C") iosFlags: `ClientFlagsProto$IosFlags`?,
            @JsonProperty("D") harmonyFlags: `ClientFlagsProto$HarmonyFlags`?
        ): `EnvApiProto$GetClientFlagsV3Response` =
            `EnvApiProto$GetClientFlagsV3Response`(androidFlags, desktopFlags, iosFlags, harmonyFlags)

        /**
         * Every argument defaults to null, so invoke() with no arguments gives a response carrying
         * no flags.
         */
        operator fun invoke(
            androidFlags: `ClientFlagsProto$AndroidFlags`? = null,
            desktopFlags: `DesktopFlagsProto$DesktopFlags`? = null,
            iosFlags: `ClientFlagsProto$IosFlags`? = null,
            harmonyFlags: `ClientFlagsProto$HarmonyFlags`? = null
        ): `EnvApiProto$GetClientFlagsV3Response` =
            `EnvApiProto$GetClientFlagsV3Response`(androidFlags, desktopFlags, iosFlags, harmonyFlags)
    }
}
