/*
 * Defines an immutable record of twenty strings, one for each named setup operation, which Jackson
 * writes and reads as a JSON object keyed by the single letters A through T. Writing goes through
 * the getters annotated with those letters. Reading goes through the companion's fromJson factory,
 * whose parameters carry the same letters. The constructor is private, so code outside the class
 * builds instances through the companion's invoke and derives changed ones through copySafe. Each
 * field's letter must match between its getter and its fromJson parameter, or a value written
 * under one key would be read back into another field.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serves only as an enclosing namespace with no members of its own, so the record is referred to
 * as CastSetupHostServiceProto.CastSetupCapabilities.
 */
class CastSetupHostServiceProto {
    /**
     * Every property is a non-null String with no default, so all twenty values must be supplied
     * when an instance is built. The data class supplies equals, hashCode and toString, and all
     * three cover every one of the twenty values.
     */
    data class CastSetupCapabilities private constructor(
        @get:JsonProperty("A") val serviceName: String,
        @get:JsonProperty("B") val connectToDevice: String,
        @get:JsonProperty("C") val disconnectFromDevice: String,
        @get:JsonProperty("D") val getDeviceState: String,
        @get:JsonProperty("E") val fetchWifiNetworks: String,
        @get:JsonProperty("F") val submitNetworkConfig: String,
        @get:JsonProperty("G") val completeSetup: String,
        @get:JsonProperty("H") val getHardwareInfo: String,
        @get:JsonProperty("I") val identifyDevice: String,
        @get:JsonProperty("J") val getSavedWifiNetworks: String,
        @get:JsonProperty("K") val writeVolumeConfig: String,
        @get:JsonProperty("L") val fetchPairingKey: String,
        @get:JsonProperty("M") val controlProvisioningState: String,
        @get:JsonProperty("N") val forgetSavedWifiNetwork: String,
        @get:JsonProperty("O") val resetNetworkConfiguration: String,
        @get:JsonProperty("P") val getEthernetConfig: String,
        @get:JsonProperty("Q") val getWifiIpConfig: String,
        @get:JsonProperty("R") val startScanForDevices: String,
        @get:JsonProperty("S") val pollScanForDevices: String,
        @get:JsonProperty("T") val stopScanForDevices: String,
    ) {
        /**
         * Returns a new instance with any named arguments replaced and the rest taken from this
         * one; for example, copySafe(serviceName = "x") keeps the other nineteen values. The
         * arguments are handed to copy by position, not by name, so this parameter list must stay
         * in the constructor's order. Because every field is a String, a swapped pair would still
         * compile and silently move values between fields.
         */
        fun copySafe(
            serviceName: String = this.serviceName,
            connectToDevice: String = this.connectToDevice,
            disconnectFromDevice: String = this.disconnectFromDevice,
            getDeviceState: String = this.getDeviceState,
            fetchWifiNetworks: String = this.fetchWifiNetworks,
            submitNetworkConfig: String = this.submitNetworkConfig,
            completeSetup: String = this.completeSetup,
            getHardwareInfo: String = this.getHardwareInfo,
            identifyDevice: String = this.identifyDevice,
            getSavedWifiNetworks: String = this.getSavedWifiNetworks,
            writeVolumeConfig: String = this.writeVolumeConfig,
            fetchPairingKey: String = this.fetchPairingKey,
            controlProvisioningState: String = this.controlProvisioningState,
            forgetSavedWifiNetwork: String = this.forgetSavedWifiNetwork,
            resetNetworkConfiguration: String = this.resetNetworkConfiguration,
            getEthernetConfig: String = this.getEthernetConfig,
            getWifiIpConfig: String = this.getWifiIpConfig,
            startScanForDevices: String = this.startScanForDevices,
            pollScanForDevices: String = this.pollScanForDevices,
            stopScanForDevices: String = this.stopScanForDevices,
        ) = copy(
            serviceName,
            connectToDevice,
            disconnectFromDevice,
            getDeviceState,
            fetchWifiNetworks,
            submitNetworkConfig,
            completeSetup,
            getHardwareInfo,
            identifyDevice,
            getSavedWifiNetworks,
            writeVolumeConfig,
            fetchPairingKey,
            controlProvisioningState,
            forgetSavedWifiNetwork,
            resetNetworkConfiguration,
            getEthernetConfig,
            getWifiIpConfig,
            startScanForDevices,
            pollScanForDevices,
            stopScanForDevices
        )

        /**
         * Holds the only ways to create an instance from outside the class, because the
         * constructor is private.
         */
        companion object {
            // Lets callers outside the class write CastSetupCapabilities(...) as if they were
            // calling the private constructor, since Kotlin resolves that call to this operator on
            // the companion. Arguments pass through by position in constructor order, so the same
            // ordering rule as for copySafe applies here.
            operator fun invoke(
                serviceName: String,
                connectToDevice: String,
                disconnectFromDevice: String,
                getDeviceState: String,
                fetchWifiNetworks: String,
                submitNetworkConfig: String,
                completeSetup: String,
                getHardwareInfo: String,
                identifyDevice: String,
                getSavedWifiNetworks: String,
                writeVolumeConfig: String,
                fetchPairingKey: String,
                controlProvisioningState: String,
                forgetSavedWifiNetwork: String,
                resetNetworkConfiguration: String,
                getEthernetConfig: String,
                getWifiIpConfig: String,
                startScanForDevices: String,
                pollScanForDevices: String,
                stopScanForDevices: String,
            ): CastSetupCapabilities =
                CastSetupCapabilities(
                    serviceName,
                    connectToDevice,
                    disconnectFromDevice,
                    getDeviceState,
                    fetchWifiNetworks,
                    submitNetworkConfig,
                    completeSetup,
                    getHardwareInfo,
                    identifyDevice,
                    getSavedWifiNetworks,
                    writeVolumeConfig,
                    fetchPairingKey,
                    controlProvisioningState,
                    forgetSavedWifiNetwork,
                    resetNetworkConfiguration,
                    getEthernetConfig,
                    getWifiIpConfig,
                    startScanForDevices,
                    pollScanForDevices,
                    stopScanForDevices
                )

            // Jackson uses this method to build instances because it is marked @JsonCreator and,
            // through @JvmStatic, is also a static method on the class itself rather than only on
            // the companion object. Each parameter binds to the JSON key with the same letter as
            // its getter. All parameters are non-null Strings, so input that lacks a key or gives
            // it as null fails to read and yields no instance.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") connectToDevice: String,
                @JsonProperty("C") disconnectFromDevice: String,
                @JsonProperty("D") getDeviceState: String,
                @JsonProperty("E") fetchWifiNetworks: String,
                @JsonProperty("F") submitNetworkConfig: String,
                @JsonProperty("G") completeSetup: String,
                @JsonProperty("H") getHardwareInfo: String,
                @JsonProperty("I") identifyDevice: String,
                @JsonProperty("J") getSavedWifiNetworks: String,
                @JsonProperty("K") writeVolumeConfig: String,
                @JsonProperty("L") fetchPairingKey: String,
                @JsonProperty("M") controlProvisioningState: String,
                @JsonProperty("N") forgetSavedWifiNetwork: String,
                @JsonProperty("O") resetNetworkConfiguration: String,
                @JsonProperty("P") getEthernetConfig: String,
                @JsonProperty("Q") getWifiIpConfig: String,
                @JsonProperty("R") startScanForDevices: String,
                @JsonProperty("S") pollScanForDevices: String,
                @JsonProperty("T") stopScanForDevices: String,
            ): CastSetupCapabilities =
                CastSetupCapabilities(
                    serviceName,
                    connectToDevice,
                    disconnectFromDevice,
                    getDeviceState,
                    fetchWifiNetworks,
                    submitNetworkConfig,
                    completeSetup,
                    getHardwareInfo,
                    identifyDevice,
                    getSavedWifiNetworks,
                    writeVolumeConfig,
                    fetchPairingKey,
                    controlProvisioningState,
                    forgetSavedWifiNetwork,
                    resetNetworkConfiguration,
                    getEthernetConfig,
                    getWifiIpConfig,
                    startScanForDevices,
                    pollScanForDevices,
                    stopScanForDevices
                )
        }
    }
}
