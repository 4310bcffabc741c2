package com.lorretor.crossplatform.dto

// Connect to a device, identified by a hash of its id
@ConsistentCopyVisibility
data class `CastSetupProto$ConnectToDeviceRequest`
    /**
     * Private so every instance comes through invoke or fromJson; data-class copy shares this
     * visibility.
     */
    private constructor(
        @get:com.fasterxml.jackson.annotation.JsonProperty("A")
        val deviceIdHash: String,
    ) {

    // Public copy path, since the generated copy is private along with the constructor.
    fun copySafe(deviceIdHash: String = this.deviceIdHash): `CastSetupProto$ConnectToDeviceRequest` =
        copy(deviceIdHash)

    // Uses the short proto name, without the outer prefix
    override fun toString(): String = "ConnectToDeviceRequest(deviceIdHash=$deviceIdHash)"

    companion object {
        /**
         * Reads the hash from JSON property "A"; it is non-null, so a missing value fails
         * deserialization.
         */
        @com.fasterxml.jackson.annotation.JsonCreator
        @kotlin.jvm.JvmStatic
        fun fromJson(
            @com.fasterxml.jackson.annotation.JsonProperty("A")
            deviceIdHash: String,
        ): `CastSetupProto$ConnectToDeviceRequest` = `CastSetupProto$ConnectToDeviceRequest`(deviceIdHash)

        operator fun invoke(deviceIdHash: String): `CastSetupProto$ConnectToDeviceRequest` =
            `CastSetupProto$ConnectToDeviceRequest`(deviceIdHash)
    }
}
