/*
 * Defines the JSON messages for a device setup flow: requests, responses and the enums they carry,
 * all nested inside a CastSetupProto holder that is never instantiated. Every enum except the
 * nested Type tags writes itself as a short letter code through a @JsonValue member. Each one
 * reads back through a @JsonCreator fromValue that throws IllegalArgumentException on any other
 * code. Every data class hides its constructor: code builds instances through a companion invoke
 * with defaults, Jackson builds them through fromJson with one-letter keys, and copySafe returns
 * changed copies. Each response is a sealed class whose subtype travels in the JSON property "A?",
 * with "A" for the result case and "B" for the error case, while its Kotlin type field records the
 * same choice.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.crossplatform.dto.CastSetupProto.WriteVolumeConfigErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.GetSavedWifiNetworksResponse.GetSavedWifiNetworksError
import com.lorretor.crossplatform.dto.CastSetupProto.GetSavedWifiNetworksResponse.GetSavedWifiNetworksResult

class CastSetupProto private constructor() {
  /**
   * A poll request has no fields, so this single object serves every poll and carries no per-call
   * state.
   */
  object PollScanForDevicesRequest

  /**
   * The wire codes for this enum start at "B". No constant maps to "A", so fromValue rejects "A"
   * the same way it rejects any other unlisted string.
   */
  enum class PollScanForDevicesErrorCode {
    POLL_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN,
    POLL_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED;

    @get:JsonValue
    val value: String
      get() =
          when (this) {
            POLL_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN -> "B"
            POLL_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED -> "C"
          }

    companion object {
      /**
       * This is the inverse of value and is used by Jackson when reading. For example, "C" gives
       * POLL_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED. Any unlisted string throws, and reading the
       * message that holds it fails. The else branch lets a forgotten mapping compile, so its
       * branches must be kept in step with the getter by hand.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): PollScanForDevicesErrorCode = when (value) {
        "B" -> POLL_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN
        "C" -> POLL_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED
        else -> throw IllegalArgumentException("unknown PollScanForDevicesErrorCode value: $value")
      }
    }
  }

  /**
   * Selects which kind of network a SubmitNetworkConfigRequest configures. Wi-Fi is coded "B" and
   * Ethernet is coded "C". No constant maps to "A".
   */
  enum class NetworkConfigurationType {
    NETWORK_CONFIGURATION_TYPE_WIFI,
    NETWORK_CONFIGURATION_TYPE_ETHERNET;

    @get:JsonValue
    val value: String
      get() =
          when (this) {
            NETWORK_CONFIGURATION_TYPE_WIFI -> "B"
            NETWORK_CONFIGURATION_TYPE_ETHERNET -> "C"
          }

    companion object {
      /**
       * An Ethernet request arrives as "C" under the request's "A" key. Here "C" becomes
       * NETWORK_CONFIGURATION_TYPE_ETHERNET, and "A" throws.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): NetworkConfigurationType = when (value) {
        "B" -> NETWORK_CONFIGURATION_TYPE_WIFI
        "C" -> NETWORK_CONFIGURATION_TYPE_ETHERNET
        else -> throw IllegalArgumentException("unknown NetworkConfigurationType value: $value")
      }
    }
  }

  /**
   * Unlike NetworkConfigurationType, this enum uses the code "A", which maps to
   * NETWORK_LINK_TYPE_UNKNOWN. So "A" reads back here but is rejected by the configuration enum.
   */
  enum class NetworkLinkType {
    NETWORK_LINK_TYPE_UNKNOWN,
    NETWORK_LINK_TYPE_WIFI,
    NETWORK_LINK_TYPE_ETHERNET;

    @get:JsonValue
    val value: String
      get() =
          when (this) {
            NETWORK_LINK_TYPE_UNKNOWN -> "A"
            NETWORK_LINK_TYPE_WIFI -> "B"
            NETWORK_LINK_TYPE_ETHERNET -> "C"
          }

    companion object {
      /**
       * For example, "B" read from a NetworkInterface's "D" key yields NETWORK_LINK_TYPE_WIFI. "D"
       * itself throws, because only "A" through "C" are mapped.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): NetworkLinkType = when (value) {
        "A" -> NETWORK_LINK_TYPE_UNKNOWN
        "B" -> NETWORK_LINK_TYPE_WIFI
        "C" -> NETWORK_LINK_TYPE_ETHERNET
        else -> throw IllegalArgumentException("unknown NetworkLinkType value: $value")
      }
    }
  }

  /**
   * Describes one interface inside GetDeviceStateResult's networkInterfaces list. Every field is
   * nullable, so an entry may carry any subset of address, signal strength, label and link type.
   * The fields use the keys "A" to "D" in declaration order.
   */
  data class NetworkInterface private constructor(
    @get:JsonProperty(value = "A")
    val ipAddress: String?,
    @get:JsonProperty(value = "B")
    val rssi: Int?,
    @get:JsonProperty(value = "C")
    val label: String?,
    @get:JsonProperty(value = "D")
    val linkType: NetworkLinkType?
  ) {
    /**
     * Each parameter defaults to the current value, so copySafe(rssi = -40) changes only rssi. The
     * call goes through the generated copy and returns a new instance, leaving this one unchanged.
     */
    fun copySafe(
      ipAddress: String? = this.ipAddress,
      rssi: Int? = this.rssi,
      label: String? = this.label,
      linkType: NetworkLinkType? = this.linkType
    ): NetworkInterface = copy(ipAddress, rssi, label, linkType)

    companion object {
      // Lets code write NetworkInterface(...) even though the constructor is private. Every field
      // defaults to null, so NetworkInterface() builds an entry with nothing set.
      operator fun invoke(
        ipAddress: String? = null,
        rssi: Int? = null,
        label: String? = null,
        linkType: NetworkLinkType? = null
      ): NetworkInterface = NetworkInterface(ipAddress, rssi, label, linkType)

      // Jackson's entry point when reading. Each parameter is bound to its one-letter key, and an
      // absent key arrives as null, which every field here accepts.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty(value = "A")
        ipAddress: String?,
        @JsonProperty(value = "B")
        rssi: Int?,
        @JsonProperty(value = "C")
        label: String?,
        @JsonProperty(value = "D")
        linkType: NetworkLinkType?
      ): NetworkInterface = NetworkInterface(ipAddress, rssi, label, linkType)
    }
  }

  /**
   * Holds the IP settings of one interface and is returned by both GetEthernetConfigResult and
   * GetWifiIpConfigResult. dhcp is the only required field. staticIpCidr and gateway may be null,
   * and dns is never null, holding an empty list when no servers are given.
   */
  data class NetworkIpConfig private constructor(
    @get:JsonProperty(value = "A")
    val dhcp: Boolean,
    @get:JsonProperty(value = "B")
    val staticIpCidr: String?,
    @get:JsonProperty(value = "C")
    val gateway: String?,
    @get:JsonProperty(value = "D")
    val dns: List<String>
  ) {
    fun copySafe(
      dhcp: Boolean = this.dhcp,
      staticIpCidr: String? = this.staticIpCidr,
      gateway: String? = this.gateway,
      dns: List<String> = this.dns
    ): NetworkIpConfig = copy(dhcp, staticIpCidr, gateway, dns)

    companion object {
      // dhcp has no default, so it must always be passed. For example, NetworkIpConfig(dhcp =
      // true) gives a null staticIpCidr, a null gateway and an empty dns list.
      operator fun invoke(
        dhcp: Boolean,
        staticIpCidr: String? = null,
        gateway: String? = null,
        dns: List<String> = emptyList()
      ): NetworkIpConfig = NetworkIpConfig(dhcp, staticIpCidr, gateway, dns)

      // dns is taken as nullable and replaced with an empty list. A message without key "D", or
      // with "D" set to null, therefore still yields a non-null dns list.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty(value = "A")
        dhcp: Boolean,
        @JsonProperty(value = "B")
        staticIpCidr: String?,
        @JsonProperty(value = "C")
        gateway: String?,
        @JsonProperty(value = "D")
        dns: List<String>?
      ): NetworkIpConfig = NetworkIpConfig(dhcp, staticIpCidr, gateway, dns ?: emptyList())
    }
  }

/**
 * Maps each discriminator name to a subtype: "A" selects FetchPairingKeyResult and "B" selects
 * FetchPairingKeyError. Every response union in this holder uses the same two names.
 */
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = FetchPairingKeyResponse.FetchPairingKeyResult::class),
    JsonSubTypes.Type(name = "B", value = FetchPairingKeyResponse.FetchPairingKeyError::class)
)
/**
 * The subtype name is written as an extra property called "A?", next to the subtype's own keys.
 * The result's key also uses "A", and the different property name keeps the two apart, as in
 * {"A?":"A","A":"…"}.
 */
@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
    use = JsonTypeInfo.Id.NAME
)
/**
 * The outcome of a pairing key fetch is exactly one of two cases: a result carrying the key, or an
 * error carrying a code and a message. The type field holds the same choice as the subclass, so
 * callers can branch with a when over Type instead of type checks.
 */
sealed class FetchPairingKeyResponse(@JsonIgnore val type: Type) {
    /**
     * The success case. pairingKey is non-null, so every result carries a key string.
     */
    data class FetchPairingKeyResult private constructor(

        @get:JsonProperty("A")
        val pairingKey: String
    ) :
        FetchPairingKeyResponse(
            type = Type.RESULT,
        )
    {

        /**
         * Unlike most copySafe methods in this holder, its parameter has no default, so the new
         * key must always be passed. With only one field, this amounts to building a fresh result.
         */
        fun copySafe(
            pairingKey: String
        ): FetchPairingKeyResult = copy(
            pairingKey = pairingKey
        )




        companion object {

            // Reads the key from property "A". The parameter type is non-null, so a message
            // without that key, or with it set to null, cannot produce a result.
            @JsonCreator
            @JvmStatic
            fun fromJson(

                @JsonProperty("A")
                pairingKey: String

            ): FetchPairingKeyResult {
                return FetchPairingKeyResult(
                    pairingKey
                )

            }

            // Builds a result from code, with the same single required argument as fromJson but no
            // JSON binding.
            operator fun invoke(
                pairingKey: String
            ): FetchPairingKeyResult = FetchPairingKeyResult(
                pairingKey
            )
        }
    }

    /**
     * The failure case. It pairs a FetchPairingKeyErrorCode, written under "A" as that enum's
     * letter code, with a free-text message written under "B".
     */
    data class FetchPairingKeyError private constructor(

        @get:JsonProperty("A")
        val code: FetchPairingKeyErrorCode,

        @get:JsonProperty("B")
        val message: String
    ) :
        FetchPairingKeyResponse(
            type = Type.ERROR,
        )
    {

        /**
         * Both parameters are required, so changing only the message still means passing the
         * current code, as in copySafe(err.code, "new text").
         */
        fun copySafe(
            code: FetchPairingKeyErrorCode,
            message: String
        ): FetchPairingKeyError = copy(
            code = code,
            message = message
        )




        companion object {

            // Both keys are bound to non-null parameters, so an error read from JSON always has a
            // code and a message. An unknown letter under "A" fails inside
            // FetchPairingKeyErrorCode.fromValue.
            @JsonCreator
            @JvmStatic
            fun fromJson(

                @JsonProperty("A")
                code: FetchPairingKeyErrorCode,

                @JsonProperty("B")
                message: String

            ): FetchPairingKeyError {
                return FetchPairingKeyError(
                    code,
                    message
                )

            }

            operator fun invoke(
                code: FetchPairingKeyErrorCode,
                message: String
            ): FetchPairingKeyError = FetchPairingKeyError(
                code,
                message
            )
        }
    }

    enum class Type {
        RESULT,
        ERROR
    }
}

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
@JsonSubTypes(
    JsonSubTypes.Type(value = GetDeviceStateResponse.GetDeviceStateResult::class, name = "A"),
    JsonSubTypes.Type(value = GetDeviceStateResponse.GetDeviceStateError::class, name = "B")
)
/**
 * The outcome of a device state query. GetDeviceStateResult carries a snapshot and
 * GetDeviceStateError carries a code and a message, with "A" or "B" under "A?" selecting between
 * them.
 */
sealed class GetDeviceStateResponse(
    @JsonIgnore val type: Type
) {
    enum class Type {
        RESULT,
        ERROR
    }

    @ConsistentCopyVisibility
    data class GetDeviceStateResult private constructor(
        @get:JsonProperty("A") val provisioningState: ProvisioningState,
        @get:JsonProperty("B") val wifiState: WifiState,
        @get:JsonProperty("C") val cloudState: CloudState,
        @get:JsonProperty("D") val lastErrorCode: Int?,
        @get:JsonProperty("E") val uptimeSeconds: Int?,
        @get:JsonProperty("F") val networkInterfaces: List<NetworkInterface>
    ) : GetDeviceStateResponse(Type.RESULT) {

        /**
         * Every argument defaults to the current value. For example, copySafe(wifiState =
         * WifiState.WIFI_STATE_HAS_IP) replaces only the Wi-Fi state and passes along the same
         * list instance for networkInterfaces.
         */
        fun copySafe(
            provisioningState: ProvisioningState = this.provisioningState,
            wifiState: WifiState = this.wifiState,
            cloudState: CloudState = this.cloudState,
            lastErrorCode: Int? = this.lastErrorCode,
            uptimeSeconds: Int? = this.uptimeSeconds,
            networkInterfaces: List<NetworkInterface> = this.networkInterfaces
        ): GetDeviceStateResult =
            copy(provisioningState, wifiState, cloudState, lastErrorCode, uptimeSeconds, networkInterfaces)

        /**
         * Offers two ways to build a result: fromJson for Jackson, which accepts a nullable list,
         * and invoke for code, which gives defaults to every field after cloudState.
         */
        companion object {
            // A missing network interface list is read as an empty list.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") provisioningState: ProvisioningState,
                @JsonProperty("B") wifiState: WifiState,
                @JsonProperty("C") cloudState: CloudState,
                @JsonProperty("D") lastErrorCode: Int?,
                @JsonProperty("E") uptimeSeconds: Int?,
                @JsonProperty("F") networkInterfaces: List<NetworkInterface>?
            ): GetDeviceStateResult = GetDeviceStateResult(
                provisioningState,
                wifiState,
                cloudState,
                lastErrorCode,
                uptimeSeconds,
                networkInterfaces ?: emptyList()
            )

            // Only the three states are required. GetDeviceStateResult(p, w, c) yields a null
            // lastErrorCode, a null uptimeSeconds and no interfaces.
            operator fun invoke(
                provisioningState: ProvisioningState,
                wifiState: WifiState,
                cloudState: CloudState,
                lastErrorCode: Int? = null,
                uptimeSeconds: Int? = null,
                networkInterfaces: List<NetworkInterface> = emptyList()
            ): GetDeviceStateResult = GetDeviceStateResult(
                provisioningState,
                wifiState,
                cloudState,
                lastErrorCode,
                uptimeSeconds,
                networkInterfaces
            )
        }
    }

    /**
     * The error case for the state query. The code is written under "A" as a
     * GetDeviceStateErrorCode letter, and the message is written under "B".
     */
    @ConsistentCopyVisibility
    data class GetDeviceStateError private constructor(
        @get:JsonProperty("A") val code: GetDeviceStateErrorCode,
        @get:JsonProperty("B") val message: String
    ) : GetDeviceStateResponse(Type.ERROR) {

        /**
         * Both arguments default to the current values, so copySafe(message = "x") keeps the code.
         */
        fun copySafe(
            code: GetDeviceStateErrorCode = this.code,
            message: String = this.message
        ): GetDeviceStateError = copy(code, message)

        companion object {
            // Both parameters are non-null, so an error read from JSON always has a code and a
            // message.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: GetDeviceStateErrorCode,
                @JsonProperty("B") message: String
            ): GetDeviceStateError = GetDeviceStateError(code, message)

            operator fun invoke(
                code: GetDeviceStateErrorCode,
                message: String
            ): GetDeviceStateError = GetDeviceStateError(code, message)
        }
    }
}

@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  property = "A?",
  include = JsonTypeInfo.As.PROPERTY
)
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "A",
    value = PollScanForDevicesResponse.PollScanForDevicesResult::class
  ),
  JsonSubTypes.Type(
    name = "B",
    value = PollScanForDevicesResponse.PollScanForDevicesError::class
  )
)
/**
 * The outcome of polling for devices found by a scan. The result lists the devices, and the error
 * gives a PollScanForDevicesErrorCode with a message.
 */
sealed class PollScanForDevicesResponse(
  @JsonIgnore
  val type: Type
) {

  /**
   * devices is never null. timedOut is a nullable Boolean, so a null value, meaning the flag was
   * not sent, stays distinct from an explicit false.
   */
  data class PollScanForDevicesResult private constructor(
    @get:JsonProperty("A")
    val devices: List<Device>,
    @get:JsonProperty("B")
    val timedOut: Boolean?
  ) : PollScanForDevicesResponse(type = Type.RESULT) {
    /**
     * Both fields default to the current values. For example, copySafe(timedOut = true) keeps the
     * same device list instance.
     */
    fun copySafe(
      devices: List<Device> = this.devices,
      timedOut: Boolean? = this.timedOut
    ): PollScanForDevicesResult = copy(
      devices = devices,
      timedOut = timedOut
    )

    companion object {
      // A missing device list is read as an empty one
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") devices: List<Device>?,
        @JsonProperty("B") timedOut: Boolean?
      ): PollScanForDevicesResult = PollScanForDevicesResult(
        devices = devices ?: emptyList(),
        timedOut = timedOut
      )

      // Every field has a default, so PollScanForDevicesResult() gives an empty device list and a
      // null timedOut.
      operator fun invoke(
        devices: List<Device> = emptyList(),
        timedOut: Boolean? = null
      ): PollScanForDevicesResult = PollScanForDevicesResult(
        devices = devices,
        timedOut = timedOut
      )
    }
  }

  /**
   * The error case of a poll. It has two possible codes, "B" for unknown and "C" for a failed
   * scan, plus a free-text message.
   */
  data class PollScanForDevicesError private constructor(
    @get:JsonProperty("A")
    val code: PollScanForDevicesErrorCode,
    @get:JsonProperty("B")
    val message: String
  ) : PollScanForDevicesResponse(type = Type.ERROR) {
    /**
     * Either field may be replaced alone, because each defaults to this instance's value.
     */
    fun copySafe(
      code: PollScanForDevicesErrorCode = this.code,
      message: String = this.message
    ): PollScanForDevicesError = copy(
      code = code,
      message = message
    )

    companion object {
      // The code is parsed by PollScanForDevicesErrorCode.fromValue, so "A" or any other unmapped
      // letter under key "A" makes the read fail.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") code: PollScanForDevicesErrorCode,
        @JsonProperty("B") message: String
      ): PollScanForDevicesError = PollScanForDevicesError(
        code = code,
        message = message
      )

      operator fun invoke(
        code: PollScanForDevicesErrorCode,
        message: String
      ): PollScanForDevicesError = PollScanForDevicesError(
        code = code,
        message = message
      )
    }
  }

  /**
   * Mirrors the subclass choice. PollScanForDevicesResult always passes RESULT and
   * PollScanForDevicesError always passes ERROR.
   */
  enum class Type {
    RESULT,
    ERROR
  }
}

  /**
   * The network settings to apply to a device. networkType is required and selects Wi-Fi or
   * Ethernet. The other seven fields, under keys "B" to "H", are all optional, and the class
   * itself requires none of them for either type.
   */
  data class SubmitNetworkConfigRequest private constructor(
    @get:JsonProperty("A") val networkType: NetworkConfigurationType,
    @get:JsonProperty("B") val ssid: String?,
    @get:JsonProperty("C") val passphrase: String?,
    @get:JsonProperty("D") val securityType: WifiSecurityType?,
    @get:JsonProperty("E") val staticIpCidr: String?,
    @get:JsonProperty("F") val gateway: String?,
    @get:JsonProperty("G") val dns: List<String>,
    @get:JsonProperty("H") val priority: Int?
  ) {
    /**
     * Every argument defaults to the current value, so copySafe(priority = 1) keeps all other
     * settings and changes only the priority.
     */
    fun copySafe(
      networkType: NetworkConfigurationType = this.networkType,
      ssid: String? = this.ssid,
      passphrase: String? = this.passphrase,
      securityType: WifiSecurityType? = this.securityType,
      staticIpCidr: String? = this.staticIpCidr,
      gateway: String? = this.gateway,
      dns: List<String> = this.dns,
      priority: Int? = this.priority
    ): SubmitNetworkConfigRequest = this.copy(
      networkType = networkType,
      ssid = ssid,
      passphrase = passphrase,
      securityType = securityType,
      staticIpCidr = staticIpCidr,
      gateway = gateway,
      dns = dns,
      priority = priority
    )

    companion object {
      // A missing dns list in the JSON is read as an empty list
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") networkType: NetworkConfigurationType,
        @JsonProperty("B") ssid: String?,
        @JsonProperty("C") passphrase: String?,
        @JsonProperty("D") securityType: WifiSecurityType?,
        @JsonProperty("E") staticIpCidr: String?,
        @JsonProperty("F") gateway: String?,
        @JsonProperty("G") dns: List<String>?,
        @JsonProperty("H") priority: Int?
      ): SubmitNetworkConfigRequest = SubmitNetworkConfigRequest(
        networkType,
        ssid,
        passphrase,
        securityType,
        staticIpCidr,
        gateway,
        dns ?: emptyList(),
        priority
      )

      // Every parameter has a default, and networkType defaults to Wi-Fi.
      // SubmitNetworkConfigRequest(ssid = "x") therefore builds a Wi-Fi request, while an Ethernet
      // request must pass NETWORK_CONFIGURATION_TYPE_ETHERNET explicitly.
      operator fun invoke(
        networkType: NetworkConfigurationType = NetworkConfigurationType.NETWORK_CONFIGURATION_TYPE_WIFI,
        ssid: String? = null,
        passphrase: String? = null,
        securityType: WifiSecurityType? = null,
        staticIpCidr: String? = null,
        gateway: String? = null,
        dns: List<String> = emptyList(),
        priority: Int? = null
      ): SubmitNetworkConfigRequest = SubmitNetworkConfigRequest(
        networkType,
        ssid,
        passphrase,
        securityType,
        staticIpCidr,
        gateway,
        dns,
        priority
      )
    }
  }

  @JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = SubmitNetworkConfigResponse.SubmitNetworkConfigResult::class),
    JsonSubTypes.Type(name = "B", value = SubmitNetworkConfigResponse.SubmitNetworkConfigError::class)
  )
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class SubmitNetworkConfigResponse(@JsonIgnore val type: Type) {
    /**
     * The failure case of a submission. The code letter goes under "A" and the message under "B".
     */
    data class SubmitNetworkConfigError private constructor(
      @get:JsonProperty("A") val code: SubmitNetworkConfigErrorCode,
      @get:JsonProperty("B") val message: String
    ) : SubmitNetworkConfigResponse(type = Type.ERROR) {
      /**
       * Each argument defaults to the current value, so the code and the message can be replaced
       * independently.
       */
      fun copySafe(
        code: SubmitNetworkConfigErrorCode = this.code,
        message: String = this.message
      ): SubmitNetworkConfigError = this.copy(
        code = code,
        message = message
      )

      companion object {
        // The code letter is parsed by SubmitNetworkConfigErrorCode.fromValue, which accepts "B"
        // through "H". Any other letter makes the read fail.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") code: SubmitNetworkConfigErrorCode,
          @JsonProperty("B") message: String
        ): SubmitNetworkConfigError = SubmitNetworkConfigError(code, message)

        operator fun invoke(
          code: SubmitNetworkConfigErrorCode,
          message: String
        ): SubmitNetworkConfigError = SubmitNetworkConfigError(code, message)
      }
    }

    /**
     * A single shared success value with no fields of its own. Every success of this call is this
     * same instance.
     */
    object SubmitNetworkConfigResult : SubmitNetworkConfigResponse(type = Type.RESULT)

    enum class Type {
      RESULT,

      ERROR
    }
  }

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    JsonSubTypes.Type(value = ConnectToDeviceResponse.ConnectToDeviceResult::class, name = "A"),
    JsonSubTypes.Type(value = ConnectToDeviceResponse.ConnectToDeviceError::class, name = "B")
)
/**
 * The outcome of connecting to a device. Success is the field-less ConnectToDeviceResult, and
 * failure is a ConnectToDeviceErrorCode with a message.
 */
sealed class ConnectToDeviceResponse(
    @JsonIgnore val type: Type
) {
    /**
     * A singleton success value. Since it holds no state, an equality check against it is the same
     * as an identity check.
     */
    object ConnectToDeviceResult : ConnectToDeviceResponse(type = Type.RESULT)

    /**
     * The failure case of a connection. The code is one of the nine ConnectToDeviceErrorCode
     * letters, "B" through "J".
     */
    data class ConnectToDeviceError private constructor(
        @get:JsonProperty(value = "A") val code: ConnectToDeviceErrorCode,
        @get:JsonProperty(value = "B") val message: String
    ) : ConnectToDeviceResponse(type = Type.ERROR) {
        /**
         * Neither parameter has a default, so both the code and the message must be passed even
         * when only one changes.
         */
        fun copySafe(
            code: ConnectToDeviceErrorCode,
            message: String
        ): ConnectToDeviceError = copy(
            code = code,
            message = message
        )

        companion object {
            // Reads the code from "A" and the message from "B". Both are non-null, so a message
            // that lacks either cannot produce an error.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "A") code: ConnectToDeviceErrorCode,
                @JsonProperty(value = "B") message: String
            ): ConnectToDeviceError = ConnectToDeviceError(code = code, message = message)

            operator fun invoke(
                code: ConnectToDeviceErrorCode,
                message: String
            ): ConnectToDeviceError = ConnectToDeviceError(code = code, message = message)
        }
    }

    /**
     * RESULT goes with ConnectToDeviceResult and ERROR goes with ConnectToDeviceError. The tag is
     * fixed by each subclass's constructor call.
     */
    enum class Type { RESULT, ERROR }
}

/**
 * Asks the device to start, abort or complete provisioning. The action is written under key "A" as
 * its letter code, for example "C" for PROVISIONING_CONTROL_ACTION_ABORT.
 */
data class ControlProvisioningStateRequest private constructor(
  @get:JsonProperty(value = "A") val action: ProvisioningControlAction
) {
  /**
   * Has no default, so the new action must always be given. It returns a new request and leaves
   * this one unchanged.
   */
  fun copySafe(action: ProvisioningControlAction): ControlProvisioningStateRequest = copy(action = action)

  companion object {
    // The action is non-null, so a request without key "A" cannot be read. An unknown letter there
    // throws inside ProvisioningControlAction.fromValue.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty(value = "A") action: ProvisioningControlAction
    ): ControlProvisioningStateRequest = ControlProvisioningStateRequest(action = action)

    operator fun invoke(action: ProvisioningControlAction): ControlProvisioningStateRequest =
      ControlProvisioningStateRequest(action = action)
  }
}

/**
 * One device reported by a scan and listed in PollScanForDevicesResult. deviceIdHash is the only
 * required field. The short name, signal strength and provisioning state may each be absent.
 */
@ConsistentCopyVisibility
data class Device private constructor(
  @get:JsonProperty("A")
  val deviceIdHash: String,
  @get:JsonProperty("B")
  val shortLocalName: String?,
  @get:JsonProperty("C")
  val rssi: Int?,
  @get:JsonProperty("D")
  val provisioningState: ProvisioningState?,
) {
  /**
   * Each argument defaults to the current value. For example, copySafe(rssi = -55) updates the
   * signal strength and keeps the hash, the name and the state.
   */
  fun copySafe(
    deviceIdHash: String = this.deviceIdHash,
    shortLocalName: String? = this.shortLocalName,
    rssi: Int? = this.rssi,
    provisioningState: ProvisioningState? = this.provisioningState,
  ): Device = copy(
    deviceIdHash = deviceIdHash,
    shortLocalName = shortLocalName,
    rssi = rssi,
    provisioningState = provisioningState,
  )

  companion object {
    // deviceIdHash is non-null, so an entry without key "A" fails to read, and so does the
    // PollScanForDevicesResult list that contains it.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") deviceIdHash: String,
      @JsonProperty("B") shortLocalName: String?,
      @JsonProperty("C") rssi: Int?,
      @JsonProperty("D") provisioningState: ProvisioningState?,
    ): Device = Device(deviceIdHash, shortLocalName, rssi, provisioningState)

    // Only the hash is required, so Device("h") gives a device with no name, no signal strength
    // and no provisioning state.
    operator fun invoke(
      deviceIdHash: String,
      shortLocalName: String? = null,
      rssi: Int? = null,
      provisioningState: ProvisioningState? = null,
    ): Device = Device(deviceIdHash, shortLocalName, rssi, provisioningState)
  }
}

@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?")
@JsonSubTypes(
  JsonSubTypes.Type(value = FetchWifiNetworksResponse.FetchWifiNetworksResult::class, name = "A"),
  JsonSubTypes.Type(value = FetchWifiNetworksResponse.FetchWifiNetworksError::class, name = "B"),
  )
/**
 * The outcome of a Wi-Fi network scan. The result holds a possibly empty list of WifiNetwork
 * entries, and the error holds a FetchWifiNetworksErrorCode with a message.
 */
sealed class FetchWifiNetworksResponse(@field:JsonIgnore val type: Type) {


  /**
   * networks is never null. An empty list is the form a result takes when no networks are listed.
   */
  @ConsistentCopyVisibility
  data class FetchWifiNetworksResult private constructor(
    @get:JsonProperty("A")
    val networks: List<WifiNetwork>
  ) :
      FetchWifiNetworksResponse(Type.RESULT) {

    /**
     * The list argument defaults to the current one. Passing a new list replaces it whole rather
     * than merging it.
     */
    fun copySafe(networks: List<WifiNetwork> = this.networks): FetchWifiNetworksResult =
      copy(networks = networks)

    companion object {
      // A missing list in the JSON is read as an empty one
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") networks: List<WifiNetwork>?): FetchWifiNetworksResult =
        FetchWifiNetworksResult(networks ?: emptyList())

      // With no argument, this builds a result with an empty network list.
      operator fun invoke(networks: List<WifiNetwork> = emptyList()): FetchWifiNetworksResult =
        FetchWifiNetworksResult(networks)
    }
  }

  /**
   * The failure case of a Wi-Fi scan. Its code is one of five letters, "B" through "F", as mapped
   * in FetchWifiNetworksErrorCode.
   */
  @ConsistentCopyVisibility
  data class FetchWifiNetworksError private constructor(
    @get:JsonProperty("A")
    val code: FetchWifiNetworksErrorCode,
    @get:JsonProperty("B")
    val message: String) :
      FetchWifiNetworksResponse(Type.ERROR) {

    /**
     * The code and the message each default to the current values, so either can be changed alone.
     */
    fun copySafe(
      code: FetchWifiNetworksErrorCode = this.code,
      message: String = this.message
    ): FetchWifiNetworksError = copy(code = code, message = message)

    companion object {
      // Both fields are non-null, so JSON missing "A" or "B" cannot become an error instance.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") code: FetchWifiNetworksErrorCode,
        @JsonProperty("B") message: String
      ): FetchWifiNetworksError = FetchWifiNetworksError(code, message)

      operator fun invoke(code: FetchWifiNetworksErrorCode, message: String): FetchWifiNetworksError =
        FetchWifiNetworksError(code, message)
    }
  }

  enum class Type { RESULT, ERROR }
}

@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = ForgetSavedWifiNetworkResponse.ForgetSavedWifiNetworkResult::class),
    JsonSubTypes.Type(name = "B", value = ForgetSavedWifiNetworkResponse.ForgetSavedWifiNetworkError::class),
)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
sealed class ForgetSavedWifiNetworkResponse(
    @JsonIgnore
    val type: ForgetSavedWifiNetworkResponse.Type,
) {
    /**
     * The failure case of forgetting a network. The code comes from
     * ForgetSavedWifiNetworkErrorCode, whose letters are kept in its constructor arguments.
     */
    @ConsistentCopyVisibility
    data class ForgetSavedWifiNetworkError private constructor(
        @get:JsonProperty("A")
        val code: ForgetSavedWifiNetworkErrorCode,
        @get:JsonProperty("B")
        val message: String,
    ) : ForgetSavedWifiNetworkResponse(Type.ERROR) {
        /**
         * Each argument defaults to this instance's value, so copySafe() with no arguments returns
         * an equal copy.
         */
        fun copySafe(
            code: ForgetSavedWifiNetworkErrorCode = this.code,
            message: String = this.message,
        ): ForgetSavedWifiNetworkError = copy(code = code, message = message)

        companion object {
            // An unknown letter under "A" fails in ForgetSavedWifiNetworkErrorCode.fromValue,
            // because its search over the constants finds no match.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") code: ForgetSavedWifiNetworkErrorCode,
                @JsonProperty("B") message: String,
            ): ForgetSavedWifiNetworkError = ForgetSavedWifiNetworkError(code, message)

            operator fun invoke(
                code: ForgetSavedWifiNetworkErrorCode,
                message: String,
            ): ForgetSavedWifiNetworkError = ForgetSavedWifiNetworkError(code, message)
        }
    }

    /**
     * A singleton success value. Callers compare against this one instance.
     */
    object ForgetSavedWifiNetworkResult : ForgetSavedWifiNetworkResponse(Type.RESULT)

    enum class Type {
        /**
         * Forget a Wi-Fi network was successful.
         *
         * @see [ForgetSavedWifiNetworkResult]
         */
        RESULT,

        /**
         * Forget a Wi-Fi network was unsuccessful.
         *
         * @see [ForgetSavedWifiNetworkError]
         */
        ERROR,
    }
}

@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = GetEthernetConfigResponse.GetEthernetConfigResult::class),
    JsonSubTypes.Type(name = "B", value = GetEthernetConfigResponse.GetEthernetConfigError::class)
)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
sealed class GetEthernetConfigResponse(@field:JsonIgnore val type: Type) {
    enum class Type {
        RESULT,
        ERROR
    }

    /**
     * The NetworkIpConfig is written as a nested object under key "A". Its own keys "A" to "D"
     * therefore sit one level down and do not clash with the "A?" discriminator.
     */
    @ConsistentCopyVisibility
    data class GetEthernetConfigResult private constructor(
        @get:JsonProperty("A")
        val config: NetworkIpConfig
    ) : GetEthernetConfigResponse(Type.RESULT) {
        /**
         * Passes config positionally to copy. Since it is the only field, this is the same as
         * building a new result.
         */
        fun copySafe(config: NetworkIpConfig = this.config): GetEthernetConfigResult = copy(config)

        companion object {
            // The config is required. A result whose "A" is absent or null cannot be read,
            // although the nested config may itself leave out its optional fields.
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") config: NetworkIpConfig): GetEthernetConfigResult =
                GetEthernetConfigResult(config)

            operator fun invoke(config: NetworkIpConfig): GetEthernetConfigResult =
                GetEthernetConfigResult(config)
        }
    }

    /**
     * The failure case of the Ethernet read. Its code is one of "B", "C" or "D", as stored in
     * GetEthernetConfigErrorCode's constructor.
     */
    @ConsistentCopyVisibility
    data class GetEthernetConfigError private constructor(
        @get:JsonProperty("A")
        val code: GetEthernetConfigErrorCode,
        @get:JsonProperty("B")
        val message: String
    ) : GetEthernetConfigResponse(Type.ERROR) {
        /**
         * Passes the code and the message positionally to copy, each defaulting to the current
         * value.
         */
        fun copySafe(
            code: GetEthernetConfigErrorCode = this.code,
            message: String = this.message
        ): GetEthernetConfigError = copy(code, message)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: GetEthernetConfigErrorCode,
                @JsonProperty("B") message: String
            ): GetEthernetConfigError = GetEthernetConfigError(code, message)

            operator fun invoke(
                code: GetEthernetConfigErrorCode,
                message: String
            ): GetEthernetConfigError = GetEthernetConfigError(code, message)
        }
    }
}

@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    use = JsonTypeInfo.Id.NAME,
    property = "A?"
)
@JsonSubTypes(value = [
    JsonSubTypes.Type(name = "A", value = GetWifiIpConfigResponse.GetWifiIpConfigResult::class),
    JsonSubTypes.Type(name = "B", value = GetWifiIpConfigResponse.GetWifiIpConfigError::class)
])
/**
 * The outcome of reading the IP settings of a Wi-Fi network. It has the same shape as
 * GetEthernetConfigResponse but uses its own error code enum.
 */
sealed class GetWifiIpConfigResponse(@field:JsonIgnore val type: Type) {
    enum class Type {
        RESULT,
        ERROR,
    }

    /**
     * Wraps the NetworkIpConfig of the Wi-Fi network that was asked for, written as a nested
     * object under "A".
     */
    data class GetWifiIpConfigResult private constructor(
        @get:JsonProperty("A")
        val config: NetworkIpConfig
    ) : GetWifiIpConfigResponse(Type.RESULT) {
        /**
         * Builds through the private constructor instead of copy. The outcome is the same: a new
         * result holding the given config.
         */
        fun copySafe(
            config: NetworkIpConfig = this.config
        ): GetWifiIpConfigResult = GetWifiIpConfigResult(config)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") config: NetworkIpConfig
            ): GetWifiIpConfigResult = GetWifiIpConfigResult(config)

            operator fun invoke(
                config: NetworkIpConfig
            ): GetWifiIpConfigResult = GetWifiIpConfigResult(config)
        }
    }

    /**
     * The failure case of the Wi-Fi IP read. Its code is one of five GetWifiIpConfigErrorCode
     * letters, "B" through "F".
     */
    data class GetWifiIpConfigError private constructor(
        @get:JsonProperty("A")
        val code: GetWifiIpConfigErrorCode,

        @get:JsonProperty("B")
        val message: String
    ) : GetWifiIpConfigResponse(Type.ERROR) {
        /**
         * Like the result's copySafe, this calls the constructor directly, with each argument
         * defaulting to the current value.
         */
        fun copySafe(
            code: GetWifiIpConfigErrorCode = this.code,
            message: String = this.message
        ): GetWifiIpConfigError = GetWifiIpConfigError(code, message)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: GetWifiIpConfigErrorCode,
                @JsonProperty("B") message: String
            ): GetWifiIpConfigError = GetWifiIpConfigError(code, message)

            operator fun invoke(
                code: GetWifiIpConfigErrorCode,
                message: String
            ): GetWifiIpConfigError = GetWifiIpConfigError(code, message)
        }
    }
}

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
@JsonSubTypes(value = [JsonSubTypes.Type(name = "A", value = ResetNetworkConfigurationResponse.ResetNetworkConfigurationResult::class), JsonSubTypes.Type(name = "B", value = ResetNetworkConfigurationResponse.ResetNetworkConfigurationError::class)])
sealed class ResetNetworkConfigurationResponse(
    @field:JsonIgnore val type: Type) {
    enum class Type {
        RESULT,

        ERROR
    }

    /**
     * The single success value for a reset. It carries no data.
     */
    object ResetNetworkConfigurationResult : ResetNetworkConfigurationResponse(Type.RESULT)

    /**
     * The failure case of a reset. The code is "B", "C" or "D" under key "A", and the message is
     * under "B".
     */
    data class ResetNetworkConfigurationError private constructor(
        @get:JsonProperty("A")
        val code: ResetNetworkConfigurationErrorCode,
        @get:JsonProperty("B")
        val message: String
    ) : ResetNetworkConfigurationResponse(Type.ERROR) {
        /**
         * Each argument defaults to the current value and is passed positionally to copy.
         */
        fun copySafe(code: ResetNetworkConfigurationErrorCode = this.code, message: String = this.message):
                ResetNetworkConfigurationError = copy(code, message)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") code: ResetNetworkConfigurationErrorCode, @JsonProperty("B") message: String):
                    ResetNetworkConfigurationError = ResetNetworkConfigurationError(code, message)

            operator fun invoke(code: ResetNetworkConfigurationErrorCode, message: String):
                    ResetNetworkConfigurationError = ResetNetworkConfigurationError(code, message)
        }
    }
}

/**
 * Has a single constant, so "B" is the only code fromValue accepts and every other string throws.
 */
public enum class StopScanForDevicesErrorCode {
  STOP_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN;

  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      // Because the when must cover every constant, adding a second error code requires a new
      // branch here as well as one in fromValue.
      STOP_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN -> "B"
    }

  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): StopScanForDevicesErrorCode = when (value) {
        "B" -> STOP_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN
        else -> throw IllegalArgumentException("unknown StopScanForDevicesErrorCode value: ${value}")
    }
  }
}

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  value = [
      JsonSubTypes.Type(StopScanForDevicesResponse.StopScanForDevicesResult::class, name = "A"), JsonSubTypes.Type(StopScanForDevicesResponse.StopScanForDevicesError::class, name = "B")]
)
/**
 * The outcome of stopping a device scan. Success is StopScanForDevicesResult, and failure carries
 * the one StopScanForDevicesErrorCode with a message.
 */
public sealed class StopScanForDevicesResponse(
  @field:JsonIgnore
  public val type: Type,
) {
  /**
   * The field-less success value for stopping a scan, shared by every call.
   */
  public object StopScanForDevicesResult : StopScanForDevicesResponse(Type.RESULT)

  /**
   * The failure case for stopping a scan. With one possible code, the message is the only part
   * that varies from one error to the next.
   */
  @ConsistentCopyVisibility
  public data class StopScanForDevicesError private constructor(
    @get:JsonProperty("A")
    public val code: StopScanForDevicesErrorCode,
    @get:JsonProperty("B")
    public val message: String,
  ) : StopScanForDevicesResponse(Type.ERROR) {
    /**
     * Each argument defaults to the current value, so copySafe(message = "x") keeps the code.
     */
    public fun copySafe(
      code: StopScanForDevicesErrorCode = this.code,
      message: String = this.message,
    ): StopScanForDevicesError = copy(
      code,
      message,
    )

    public companion object{
      // An error can be read only when "A" holds "B", the single code StopScanForDevicesErrorCode
      // accepts, and "B" holds a message.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A")
        code: StopScanForDevicesErrorCode,
        @JsonProperty("B")
        message: String,
      ): StopScanForDevicesError = StopScanForDevicesError(
        code,
        message,
      )

      public operator fun invoke(
        code: StopScanForDevicesErrorCode,
        message: String,
      ): StopScanForDevicesError = StopScanForDevicesError(
        code,
        message,
      )
    }
  }

  public enum class Type {
    RESULT,
    ERROR,
  }
}

/**
 * Seven reasons a network submission can fail, coded "B" to "H" in declaration order. For example,
 * SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_AUTH_FAILED is written as "G".
 */
public enum class SubmitNetworkConfigErrorCode {
  SUBMIT_NETWORK_CONFIG_ERROR_CODE_UNKNOWN,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_NOT_CONNECTED,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_INVALID_REQUEST,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_WRITE_FAILED,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_AUTH_FAILED,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_DHCP_TIMEOUT;

  /**
   * Each constant gets the next letter after the one before. If a constant is inserted in the
   * middle, the existing letters stay as written here, because the codes are spelled out rather
   * than derived from position.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_UNKNOWN -> "B"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_NOT_CONNECTED -> "C"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_INVALID_REQUEST -> "D"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_WRITE_FAILED -> "E"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND -> "F"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_AUTH_FAILED -> "G"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_DHCP_TIMEOUT -> "H"
    }

  public companion object {
    /**
     * "H" reads as SUBMIT_NETWORK_CONFIG_ERROR_CODE_DHCP_TIMEOUT, while "I" and anything else
     * throw IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): SubmitNetworkConfigErrorCode = when (value) {
        "B" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_UNKNOWN
        "C" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_NOT_CONNECTED
        "D" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_INVALID_REQUEST
        "E" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_WRITE_FAILED
        "F" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND
        "G" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_AUTH_FAILED
        "H" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_DHCP_TIMEOUT
        else -> throw IllegalArgumentException("unknown SubmitNetworkConfigErrorCode value: ${value}")
    }
  }
}

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
@JsonSubTypes(
        JsonSubTypes.Type(value = WriteVolumeConfigResponse.WriteVolumeConfigResult::class, name = "A"),
        JsonSubTypes.Type(value = WriteVolumeConfigResponse.WriteVolumeConfigError::class, name = "B")
)
/**
 * The outcome of writing a volume configuration. Success is the singleton WriteVolumeConfigResult,
 * and failure is a WriteVolumeConfigErrorCode with a message.
 */
sealed class WriteVolumeConfigResponse(@field:JsonIgnore val type: Type) {
    /**
     * Enum of available response types. Each type has a distinct body type.
     */
    enum class Type {
        RESULT,
        ERROR
    }

    /**
     * The field-less success value for a volume write.
     */
    object WriteVolumeConfigResult: WriteVolumeConfigResponse(Type.RESULT)

    /**
     * The failure case of a volume write. The code is one of five letters, "B" through "F", with
     * the message under "B".
     */
    @ConsistentCopyVisibility
    data class WriteVolumeConfigError private constructor(
            @get:JsonProperty("A")
            val code: WriteVolumeConfigErrorCode,

            @get:JsonProperty("B")
            val message: String
    ): WriteVolumeConfigResponse(Type.ERROR) {
        companion object {
            /**
             * Both values are required. An unknown code letter fails in
             * WriteVolumeConfigErrorCode.fromValue before any instance is built.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A") code: WriteVolumeConfigErrorCode,
                    @JsonProperty("B") message: String
            ): WriteVolumeConfigError = WriteVolumeConfigError(code, message)

            /**
             * Builds an error from code with the same two required arguments as fromJson.
             */
            operator fun invoke(code: WriteVolumeConfigErrorCode, message: String): WriteVolumeConfigError =
                    WriteVolumeConfigError(code, message)
        }

        // Public copy; values not passed are taken from this instance.
        fun copySafe(
                code: WriteVolumeConfigErrorCode = this.code,
                message: String = this.message
        ): WriteVolumeConfigError = copy(code, message)
    }
}

// A proto `enum` type.
enum class CloudState {
    /**
     * Unlike the error code enums, this state enum uses "A", for CLOUD_STATE_UNSPECIFIED, followed
     * by "B" to "D" for the other three states in order.
     */
    CLOUD_STATE_UNSPECIFIED,
    CLOUD_STATE_IDLE,
    CLOUD_STATE_CONNECTING,
    CLOUD_STATE_KEY_READY,
    ;

    /**
     * The serialized form comes from a plain function rather than a property. Kotlin callers must
     * therefore write getValue() here, while the enums that declare a value property are read as
     * .value.
     */
    @com.fasterxml.jackson.annotation.JsonValue
    fun getValue(): String {
        return when (this) {
            CLOUD_STATE_UNSPECIFIED -> "A"
            CLOUD_STATE_IDLE -> "B"
            CLOUD_STATE_CONNECTING -> "C"
            CLOUD_STATE_KEY_READY -> "D"
        }
    }

    companion object {
        /**
         * For example, "D" reads as CLOUD_STATE_KEY_READY, and "E" throws because only four codes
         * are mapped.
         */
        @com.fasterxml.jackson.annotation.JsonCreator
        @kotlin.jvm.JvmStatic
        fun fromValue(value: String): CloudState {
            return when (value) {
                "A" -> CLOUD_STATE_UNSPECIFIED
                "B" -> CLOUD_STATE_IDLE
                "C" -> CLOUD_STATE_CONNECTING
                "D" -> CLOUD_STATE_KEY_READY
                else -> throw IllegalArgumentException("unknown CloudState value: $value")
            }
        }
    }
}

// A proto `enum` type.
enum class CompleteSetupErrorCode {
    /**
     * Three ways completing setup can fail, coded "B", "C" and "D".
     */
    COMPLETE_SETUP_ERROR_CODE_UNKNOWN,
    COMPLETE_SETUP_ERROR_CODE_NOT_CONNECTED,
    COMPLETE_SETUP_ERROR_CODE_WRITE_FAILED,
    ;

    /**
     * Like CloudState, this exposes its code through a getValue() function, so Kotlin callers
     * cannot read it as a value property.
     */
    @com.fasterxml.jackson.annotation.JsonValue
    fun getValue(): String {
        return when (this) {
            COMPLETE_SETUP_ERROR_CODE_UNKNOWN -> "B"
            COMPLETE_SETUP_ERROR_CODE_NOT_CONNECTED -> "C"
            COMPLETE_SETUP_ERROR_CODE_WRITE_FAILED -> "D"
        }
    }

    companion object {
        /**
         * "C" reads as COMPLETE_SETUP_ERROR_CODE_NOT_CONNECTED, and "A" throws because no constant
         * maps to it.
         */
        @com.fasterxml.jackson.annotation.JsonCreator
        @kotlin.jvm.JvmStatic
        fun fromValue(value: String): CompleteSetupErrorCode {
            return when (value) {
                "B" -> COMPLETE_SETUP_ERROR_CODE_UNKNOWN
                "C" -> COMPLETE_SETUP_ERROR_CODE_NOT_CONNECTED
                "D" -> COMPLETE_SETUP_ERROR_CODE_WRITE_FAILED
                else -> throw IllegalArgumentException("unknown CompleteSetupErrorCode value: $value")
            }
        }
    }
}

/**
 * The request to complete setup has no body, so one shared object serves every call.
 */
object CompleteSetupRequest

// A proto `union` type.
@com.fasterxml.jackson.annotation.JsonTypeInfo(
    use = com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME,
    include = com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY,
    property = "A?")
@com.fasterxml.jackson.annotation.JsonSubTypes(
        JsonSubTypes.Type(name = "A", value = CompleteSetupResponse.CompleteSetupResult::class),
        JsonSubTypes.Type(name = "B", value = CompleteSetupResponse.CompleteSetupError::class),
        )
/**
 * The outcome of completing setup. Success is the field-less CompleteSetupResult, and failure is a
 * CompleteSetupErrorCode with a message.
 */
sealed class CompleteSetupResponse(
        @com.fasterxml.jackson.annotation.JsonIgnore val type: Type
) {
    /**
     * The shared success value for completing setup.
     */
    object CompleteSetupResult : CompleteSetupResponse(Type.RESULT)

    @ConsistentCopyVisibility
    data class CompleteSetupError
        private constructor(
            @get:com.fasterxml.jackson.annotation.JsonProperty("A")
            val code: CompleteSetupErrorCode,

            @get:com.fasterxml.jackson.annotation.JsonProperty("B")
            val message: String,
        ) : CompleteSetupResponse(Type.ERROR) {

        // Each argument defaults to the current value and is passed positionally to copy.
        fun copySafe(
            code: CompleteSetupErrorCode = this.code,
            message: String = this.message,
        ): CompleteSetupError = copy(code, message)

        companion object {
            // Reads the code from "A" and the message from "B". Both are non-null, so JSON missing
            // either cannot be turned into an error.
            @com.fasterxml.jackson.annotation.JsonCreator
            @kotlin.jvm.JvmStatic
            fun fromJson(
                @com.fasterxml.jackson.annotation.JsonProperty("A")
                code: CompleteSetupErrorCode,

                @com.fasterxml.jackson.annotation.JsonProperty("B")
                message: String,
            ): CompleteSetupError = CompleteSetupError(code, message)

            operator fun invoke(
                code: CompleteSetupErrorCode,
                message: String,
            ): CompleteSetupError = CompleteSetupError(code, message)
        }
    }

    /**
     * The trailing semicolon after ERROR ends the constant list with no members after it, so it
     * has no effect on the two constants.
     */
    enum class Type {
        RESULT,
        ERROR,
        ;
    }
}

// Error codes for connectToDevice command
// A proto `enum` type.
enum class ConnectToDeviceErrorCode {
    /**
     * Unlike the other error enums, these constant names carry no shared prefix. Their wire codes
     * still follow the same pattern, starting at "B".
     */
    UNKNOWN_CONNECT_TO_DEVICE_ERROR,
    BLUETOOTH_PERMISSION_DENIED,
    BLUETOOTH_UNAVAILABLE,
    BLUETOOTH_POWERED_OFF,
    DEVICE_NOT_FOUND,
    DEVICE_BUSY,
    CONNECTION_TIMEOUT,
    CONNECTION_FAILED,
    SESSION_INITIALIZATION_FAILED,
    ;

    /**
     * The nine constants are coded "B" through "J" in declaration order. For example, DEVICE_BUSY
     * is written as "G" and CONNECTION_FAILED as "I".
     */
    @com.fasterxml.jackson.annotation.JsonValue
    fun getValue(): String {
        return when (this) {
            UNKNOWN_CONNECT_TO_DEVICE_ERROR -> "B"
            BLUETOOTH_PERMISSION_DENIED -> "C"
            BLUETOOTH_UNAVAILABLE -> "D"
            BLUETOOTH_POWERED_OFF -> "E"
            DEVICE_NOT_FOUND -> "F"
            DEVICE_BUSY -> "G"
            CONNECTION_TIMEOUT -> "H"
            CONNECTION_FAILED -> "I"
            SESSION_INITIALIZATION_FAILED -> "J"
        }
    }

    companion object {
        /**
         * Reverses the letters from getValue(). For example, "J" reads as
         * SESSION_INITIALIZATION_FAILED, and "K" or "A" throw IllegalArgumentException.
         */
        @com.fasterxml.jackson.annotation.JsonCreator
        @kotlin.jvm.JvmStatic
        fun fromValue(value: String): ConnectToDeviceErrorCode {
            return when (value) {
                "B" -> UNKNOWN_CONNECT_TO_DEVICE_ERROR
                "C" -> BLUETOOTH_PERMISSION_DENIED
                "D" -> BLUETOOTH_UNAVAILABLE
                "E" -> BLUETOOTH_POWERED_OFF
                "F" -> DEVICE_NOT_FOUND
                "G" -> DEVICE_BUSY
                "H" -> CONNECTION_TIMEOUT
                "I" -> CONNECTION_FAILED
                "J" -> SESSION_INITIALIZATION_FAILED
                else -> throw IllegalArgumentException("unknown ConnectToDeviceErrorCode value: $value")
            }
        }
    }
}

// Connect to a device, identified by a hash of its id
@ConsistentCopyVisibility
data class ConnectToDeviceRequest
    /**
     * deviceIdHash is the only field, it is required, and it is written under key "A".
     */
    private constructor(
        @get:com.fasterxml.jackson.annotation.JsonProperty("A")
        val deviceIdHash: String,
    ) {

    // Passes the hash positionally to copy. With one field, this is the same as building a new
    // request.
    fun copySafe(deviceIdHash: String = this.deviceIdHash): ConnectToDeviceRequest =
        copy(deviceIdHash)

    // Uses the short proto name, without the outer prefix
    override fun toString(): String = "ConnectToDeviceRequest(deviceIdHash=$deviceIdHash)"

    companion object {
        /**
         * The hash is non-null, so a request whose "A" is absent or null cannot be read.
         */
        @com.fasterxml.jackson.annotation.JsonCreator
        @kotlin.jvm.JvmStatic
        fun fromJson(
            @com.fasterxml.jackson.annotation.JsonProperty("A")
            deviceIdHash: String,
        ): ConnectToDeviceRequest = ConnectToDeviceRequest(deviceIdHash)

        /**
         * The route for building a request in code, taking the same single required hash as
         * fromJson.
         */
        operator fun invoke(deviceIdHash: String): ConnectToDeviceRequest =
            ConnectToDeviceRequest(deviceIdHash)
    }
}

/**
 * Five ways a Wi-Fi scan can fail, coded "B" through "F" in declaration order.
 */
enum class FetchWifiNetworksErrorCode {
    FETCH_WIFI_NETWORKS_ERROR_CODE_UNKNOWN,
    FETCH_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED,
    FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_FAILED,
    FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_TIMEOUT,
    FETCH_WIFI_NETWORKS_ERROR_CODE_READ_FAILED;

    /**
     * Each constant maps to a fixed letter. For example,
     * FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_TIMEOUT is written as "E".
     */
    @get:JsonValue
    val value: String
        get() =  when (this) {
            FETCH_WIFI_NETWORKS_ERROR_CODE_UNKNOWN -> "B"
            FETCH_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED -> "C"
            FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_FAILED -> "D"
            FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_TIMEOUT -> "E"
            FETCH_WIFI_NETWORKS_ERROR_CODE_READ_FAILED -> "F"
        }



    companion object {
        /**
         * "F" reads as FETCH_WIFI_NETWORKS_ERROR_CODE_READ_FAILED, and any letter outside "B" to
         * "F" throws.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): FetchWifiNetworksErrorCode = when (value) {
            "B" -> FETCH_WIFI_NETWORKS_ERROR_CODE_UNKNOWN
            "C" -> FETCH_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED
            "D" -> FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_FAILED
            "E" -> FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_TIMEOUT
            "F" -> FETCH_WIFI_NETWORKS_ERROR_CODE_READ_FAILED
            else -> throw IllegalArgumentException("unknown FetchWifiNetworksErrorCode value: $value")
        }

    }

}

/**
 * A Wi-Fi scan request carries no fields. The object's body is empty, and the single instance
 * serves every call.
 */
object FetchWifiNetworksRequest {


}

/**
 * Stores each code in a constructor property instead of computing it in a when. fromValue still
 * lists the codes again, so a new constant needs both a constructor argument and a matching
 * fromValue branch, or reading its code throws.
 */
enum class GetEthernetConfigErrorCode(@get:JsonValue val value: String) {
    GET_ETHERNET_CONFIG_ERROR_CODE_UNKNOWN("B"),
    GET_ETHERNET_CONFIG_ERROR_CODE_NOT_CONNECTED("C"),
    GET_ETHERNET_CONFIG_ERROR_CODE_READ_FAILED("D");

    companion object {
        /**
         * "D" reads as GET_ETHERNET_CONFIG_ERROR_CODE_READ_FAILED. The branches repeat the
         * constructor arguments by hand instead of searching them.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): GetEthernetConfigErrorCode {
            return when (value) {
                "B" -> GET_ETHERNET_CONFIG_ERROR_CODE_UNKNOWN
                "C" -> GET_ETHERNET_CONFIG_ERROR_CODE_NOT_CONNECTED
                "D" -> GET_ETHERNET_CONFIG_ERROR_CODE_READ_FAILED
                else -> throw IllegalArgumentException("unknown GetEthernetConfigErrorCode value: $value")
            }
        }
    }
}

/**
 * Reading the Ethernet settings needs no parameters, so the request is a single field-less object.
 */
object GetEthernetConfigRequest

/**
 * The three actions a ControlProvisioningStateRequest can carry, coded "B", "C" and "D".
 */
enum class ProvisioningControlAction {
  PROVISIONING_CONTROL_ACTION_START,
  PROVISIONING_CONTROL_ACTION_ABORT,
  PROVISIONING_CONTROL_ACTION_COMPLETE;

  /**
   * The serialized form comes from a function, so Kotlin code reads it with getValue() rather than
   * as a property.
   */
  @JsonValue
  fun getValue(): String = when (this) {
    PROVISIONING_CONTROL_ACTION_START -> "B"
    PROVISIONING_CONTROL_ACTION_ABORT -> "C"
    PROVISIONING_CONTROL_ACTION_COMPLETE -> "D"
  }

  companion object {
    /**
     * "B" reads as PROVISIONING_CONTROL_ACTION_START. An unknown letter throws, and a
     * ControlProvisioningStateRequest containing it cannot be read.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): ProvisioningControlAction = when (value) {
      "B" -> PROVISIONING_CONTROL_ACTION_START
      "C" -> PROVISIONING_CONTROL_ACTION_ABORT
      "D" -> PROVISIONING_CONTROL_ACTION_COMPLETE
      else -> throw IllegalArgumentException("unknown ProvisioningControlAction value: $value")
    }
  }
}

/**
 * Seven provisioning stages. Codes "A" to "F" follow declaration order, but
 * PROVISIONING_STATE_ERROR is written as the two-character "D_". So "D" reads as WIFI_CONNECTED
 * and "D_" as ERROR, and the two must never be compared by their first character alone.
 */
enum class ProvisioningState {
  PROVISIONING_STATE_UNSPECIFIED,
  PROVISIONING_STATE_UNPROVISIONED,
  PROVISIONING_STATE_WIFI_CONFIGURED,
  PROVISIONING_STATE_WIFI_CONNECTED,
  PROVISIONING_STATE_CLOUD_PAIRED,
  PROVISIONING_STATE_FULLY_PROVISIONED,
  PROVISIONING_STATE_ERROR;

  /**
   * Used both for GetDeviceStateResult's required state and for Device's optional one. Changing a
   * letter here changes both wire forms at once.
   */
  @JsonValue
  fun getValue(): String = when (this) {
    PROVISIONING_STATE_UNSPECIFIED -> "A"
    PROVISIONING_STATE_UNPROVISIONED -> "B"
    PROVISIONING_STATE_WIFI_CONFIGURED -> "C"
    PROVISIONING_STATE_WIFI_CONNECTED -> "D"
    PROVISIONING_STATE_CLOUD_PAIRED -> "E"
    PROVISIONING_STATE_FULLY_PROVISIONED -> "F"
    PROVISIONING_STATE_ERROR -> "D_"
  }

  companion object {
    /**
     * Matches the whole string, so "D_" and "D" reach different branches. A string such as "G" or
     * "D__" throws IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): ProvisioningState = when (value) {
      "A" -> PROVISIONING_STATE_UNSPECIFIED
      "B" -> PROVISIONING_STATE_UNPROVISIONED
      "C" -> PROVISIONING_STATE_WIFI_CONFIGURED
      "D" -> PROVISIONING_STATE_WIFI_CONNECTED
      "E" -> PROVISIONING_STATE_CLOUD_PAIRED
      "F" -> PROVISIONING_STATE_FULLY_PROVISIONED
      "D_" -> PROVISIONING_STATE_ERROR
      else -> throw IllegalArgumentException("unknown ProvisioningState value: $value")
    }
  }
}

/**
 * Three ways a network reset can fail, coded "B", "C" and "D".
 */
enum class ResetNetworkConfigurationErrorCode {
  RESET_NETWORK_CONFIGURATION_ERROR_CODE_UNKNOWN,
  RESET_NETWORK_CONFIGURATION_ERROR_CODE_NOT_CONNECTED,
  RESET_NETWORK_CONFIGURATION_ERROR_CODE_WRITE_FAILED;

  /**
   * Exposes the code through a getValue() function, so Kotlin callers cannot read it as a value
   * property.
   */
  @JsonValue
  fun getValue(): String = when (this) {
    RESET_NETWORK_CONFIGURATION_ERROR_CODE_UNKNOWN -> "B"
    RESET_NETWORK_CONFIGURATION_ERROR_CODE_NOT_CONNECTED -> "C"
    RESET_NETWORK_CONFIGURATION_ERROR_CODE_WRITE_FAILED -> "D"
  }

  companion object {
    /**
     * The error text is split across two literals joined with +, which gives the same "unknown ...
     * value: X" message as the other enums.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): ResetNetworkConfigurationErrorCode = when (value) {
      "B" -> RESET_NETWORK_CONFIGURATION_ERROR_CODE_UNKNOWN
      "C" -> RESET_NETWORK_CONFIGURATION_ERROR_CODE_NOT_CONNECTED
      "D" -> RESET_NETWORK_CONFIGURATION_ERROR_CODE_WRITE_FAILED
      else -> throw IllegalArgumentException("unknown ResetNetworkConfigurationErrorCode value:" +
          " $value")
    }
  }
}

/**
 * A network reset takes no parameters, so the request is one shared object.
 */
object ResetNetworkConfigurationRequest

/**
 * Four ways a provisioning control request can fail, coded "B" through "E".
 */
enum class ControlProvisioningStateErrorCode {
  CONTROL_PROVISIONING_STATE_ERROR_CODE_UNKNOWN,
  CONTROL_PROVISIONING_STATE_ERROR_CODE_NOT_CONNECTED,
  CONTROL_PROVISIONING_STATE_ERROR_CODE_INVALID_ACTION,
  CONTROL_PROVISIONING_STATE_ERROR_CODE_WRITE_FAILED;

  @get:JsonValue
  val value: String
    get() = when (this) {
      CONTROL_PROVISIONING_STATE_ERROR_CODE_UNKNOWN -> "B"
      CONTROL_PROVISIONING_STATE_ERROR_CODE_NOT_CONNECTED -> "C"
      CONTROL_PROVISIONING_STATE_ERROR_CODE_INVALID_ACTION -> "D"
      CONTROL_PROVISIONING_STATE_ERROR_CODE_WRITE_FAILED -> "E"
    }

  companion object {
    /**
     * Has no declared return type. Kotlin infers ControlProvisioningStateErrorCode, because every
     * branch yields one of its constants or throws.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String) = when (value) {
      "B" -> CONTROL_PROVISIONING_STATE_ERROR_CODE_UNKNOWN
      "C" -> CONTROL_PROVISIONING_STATE_ERROR_CODE_NOT_CONNECTED
      "D" -> CONTROL_PROVISIONING_STATE_ERROR_CODE_INVALID_ACTION
      "E" -> CONTROL_PROVISIONING_STATE_ERROR_CODE_WRITE_FAILED
      else -> throw IllegalArgumentException("unknown ControlProvisioningStateErrorCode value: $value")
    }
  }
}

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  JsonSubTypes.Type(value = ControlProvisioningStateResponse.ControlProvisioningStateResult::class, name = "A"),
  JsonSubTypes.Type(value = ControlProvisioningStateResponse.ControlProvisioningStateError::class, name = "B")
)
/**
 * The outcome of a provisioning control request. Success is the field-less
 * ControlProvisioningStateResult, and failure is a code with a message.
 */
sealed class ControlProvisioningStateResponse(
  @JsonIgnore val type: Type
) {
  /**
   * The shared success value for a provisioning control request.
   */
  object ControlProvisioningStateResult : ControlProvisioningStateResponse(Type.RESULT)

  /**
   * The failure case of a provisioning control request. The code is written under "A" as a letter
   * from "B" to "E", and the message under "B".
   */
  data class ControlProvisioningStateError private constructor(
    @get:JsonProperty(value = "A") val code: ControlProvisioningStateErrorCode,
    @get:JsonProperty(value = "B") val message: String
  ) : ControlProvisioningStateResponse(Type.ERROR) {
    /**
     * Neither parameter has a default, so changing only the message still means passing the
     * current code.
     */
    fun copySafe(
      code: ControlProvisioningStateErrorCode,
      message: String
    ): ControlProvisioningStateError = copy(code = code, message = message)

    companion object {
      // Both parameters are non-null. An unmapped code letter fails inside
      // ControlProvisioningStateErrorCode.fromValue.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value = "A") code: ControlProvisioningStateErrorCode,
        @JsonProperty(value = "B") message: String
      ): ControlProvisioningStateError = ControlProvisioningStateError(code = code, message = message)

      operator fun invoke(
        code: ControlProvisioningStateErrorCode,
        message: String
      ): ControlProvisioningStateError = ControlProvisioningStateError(code = code, message = message)
    }
  }

  enum class Type { RESULT, ERROR }
}

/**
 * Two ways a disconnect can fail: "B" for unknown and "C" for a failed disconnect.
 */
enum class DisconnectFromDeviceErrorCode {
  DISCONNECT_FROM_DEVICE_ERROR_CODE_UNKNOWN,
  DISCONNECT_FROM_DEVICE_ERROR_CODE_DISCONNECT_FAILED;

  /**
   * Exposes the code through a getValue() function with a block body. The when there covers both
   * constants, so a third constant needs a branch to compile.
   */
  @JsonValue
  fun getValue(): String {
    return when (this) {
      DISCONNECT_FROM_DEVICE_ERROR_CODE_UNKNOWN -> "B"
      DISCONNECT_FROM_DEVICE_ERROR_CODE_DISCONNECT_FAILED -> "C"
    }
  }

  companion object {
    /**
     * "C" reads as DISCONNECT_FROM_DEVICE_ERROR_CODE_DISCONNECT_FAILED. Any other string except
     * "B" throws.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): DisconnectFromDeviceErrorCode {
      return when (value) {
        "B" -> DISCONNECT_FROM_DEVICE_ERROR_CODE_UNKNOWN
        "C" -> DISCONNECT_FROM_DEVICE_ERROR_CODE_DISCONNECT_FAILED
        else -> throw IllegalArgumentException("unknown DisconnectFromDeviceErrorCode value: $value")
      }
    }
  }
}

/**
 * No body for the request.
 */
object DisconnectFromDeviceRequest

@JsonTypeInfo(
  include = JsonTypeInfo.As.PROPERTY,
  use = JsonTypeInfo.Id.NAME,
  property = "A?"
)
@JsonSubTypes(
  JsonSubTypes.Type(value = DisconnectFromDeviceResponse.DisconnectFromDeviceResult::class, name = "A"),
  JsonSubTypes.Type(value = DisconnectFromDeviceResponse.DisconnectFromDeviceError::class, name = "B")
)
/**
 * The outcome of disconnecting from a device. Success is the singleton DisconnectFromDeviceResult,
 * and failure is a DisconnectFromDeviceErrorCode with a message.
 */
sealed class DisconnectFromDeviceResponse(
  @field:JsonIgnore
  val type: Type,
) {
  enum class Type {
    RESULT,
    ERROR,
  }

  /**
   * The shared success value for a disconnect.
   */
  object DisconnectFromDeviceResult : DisconnectFromDeviceResponse(type = Type.RESULT)

  /**
   * The failure case of a disconnect. The code is "B" or "C" under key "A", and the message is
   * under "B".
   */
  @ConsistentCopyVisibility
  data class DisconnectFromDeviceError private constructor(
    @get:JsonProperty("A")
    val code: DisconnectFromDeviceErrorCode,
    @get:JsonProperty("B")
    val message: String,
  ) : DisconnectFromDeviceResponse(type = Type.ERROR) {
    /**
     * Each argument defaults to the current value, so the code and the message can be changed
     * independently.
     */
    fun copySafe(
      code: DisconnectFromDeviceErrorCode = this.code,
      message: String = this.message,
    ): DisconnectFromDeviceError = copy(
      code = code,
      message = message,
    )

    companion object {
      // Both fields are non-null. A message that lacks either, or that has a code letter other
      // than "B" or "C", cannot be read.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") code: DisconnectFromDeviceErrorCode,
        @JsonProperty("B") message: String,
      ): DisconnectFromDeviceError = DisconnectFromDeviceError(code, message)

      operator fun invoke(
        code: DisconnectFromDeviceErrorCode,
        message: String,
      ): DisconnectFromDeviceError = DisconnectFromDeviceError(code, message)
    }
  }
}

/**
 * Six ways fetching the pairing key can fail, coded "B" through "G" in declaration order.
 */
enum class FetchPairingKeyErrorCode {
  FETCH_PAIRING_KEY_ERROR_CODE_UNKNOWN,
  FETCH_PAIRING_KEY_ERROR_CODE_NOT_CONNECTED,
  FETCH_PAIRING_KEY_ERROR_CODE_READ_FAILED,
  FETCH_PAIRING_KEY_ERROR_CODE_DECRYPT_FAILED,
  FETCH_PAIRING_KEY_ERROR_CODE_CLOUD_UNREACHABLE,
  FETCH_PAIRING_KEY_ERROR_CODE_KEY_GENERATION_FAILED;

  /**
   * Exposes the code through a getValue() function. For example,
   * FETCH_PAIRING_KEY_ERROR_CODE_DECRYPT_FAILED is written as "E".
   */
  @JsonValue
  fun getValue(): String {
    return when (this) {
      FETCH_PAIRING_KEY_ERROR_CODE_UNKNOWN -> "B"
      FETCH_PAIRING_KEY_ERROR_CODE_NOT_CONNECTED -> "C"
      FETCH_PAIRING_KEY_ERROR_CODE_READ_FAILED -> "D"
      FETCH_PAIRING_KEY_ERROR_CODE_DECRYPT_FAILED -> "E"
      FETCH_PAIRING_KEY_ERROR_CODE_CLOUD_UNREACHABLE -> "F"
      FETCH_PAIRING_KEY_ERROR_CODE_KEY_GENERATION_FAILED -> "G"
    }
  }

  companion object {
    /**
     * "G" reads as FETCH_PAIRING_KEY_ERROR_CODE_KEY_GENERATION_FAILED, and "H" throws.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): FetchPairingKeyErrorCode {
      return when (value) {
        "B" -> FETCH_PAIRING_KEY_ERROR_CODE_UNKNOWN
        "C" -> FETCH_PAIRING_KEY_ERROR_CODE_NOT_CONNECTED
        "D" -> FETCH_PAIRING_KEY_ERROR_CODE_READ_FAILED
        "E" -> FETCH_PAIRING_KEY_ERROR_CODE_DECRYPT_FAILED
        "F" -> FETCH_PAIRING_KEY_ERROR_CODE_CLOUD_UNREACHABLE
        "G" -> FETCH_PAIRING_KEY_ERROR_CODE_KEY_GENERATION_FAILED
        else -> throw IllegalArgumentException("unknown FetchPairingKeyErrorCode value: $value")
      }
    }
  }
}

/**
 * No body for the request.
 */
object FetchPairingKeyRequest

/**
 * The only error enum here whose fromValue derives its answer from the constructor codes rather
 * than repeating them. Adding a constant with a new letter extends reading automatically.
 */
enum class ForgetSavedWifiNetworkErrorCode(@get:JsonValue val value: String) {
  FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_UNKNOWN ("B"),
  FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_NOT_CONNECTED ("C"),
  FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_INVALID_REQUEST ("D"),
  FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_WRITE_FAILED ("E"),
  ;

  companion object {
    /**
     * Walks values() in declaration order and returns the first constant whose code equals the
     * input. For example, "D" stops at FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_INVALID_REQUEST. No
     * match falls through to the throw. If two constants shared a letter, the earlier one would
     * win.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ForgetSavedWifiNetworkErrorCode =
      values().firstOrNull { it.value == value } ?: throw IllegalArgumentException(
      "unknown ForgetSavedWifiNetworkErrorCode value: $value")
  }
}

/**
 * Names the saved Wi-Fi network to forget by its ssid, written under key "A".
 */
@ConsistentCopyVisibility
data class ForgetSavedWifiNetworkRequest private constructor(
  @get:JsonProperty("A")
  val ssid: String
) {

  /**
   * The ssid defaults to the current value, so copySafe() returns an equal request.
   */
  fun copySafe(ssid: String = this.ssid): ForgetSavedWifiNetworkRequest = copy(ssid = ssid)

  companion object {
    // The ssid is non-null, so a request without key "A" cannot be read.
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") ssid: String): ForgetSavedWifiNetworkRequest =
      ForgetSavedWifiNetworkRequest(ssid)

    operator fun invoke(ssid: String): ForgetSavedWifiNetworkRequest =
      ForgetSavedWifiNetworkRequest(ssid)
  }
}

/**
 * Possible error cases for when requesting device state.
 */
enum class GetDeviceStateErrorCode {
    /**
     * Three ways reading the device state can fail, coded "B", "C" and "D".
     */
    GET_DEVICE_STATE_ERROR_CODE_UNKNOWN,
    GET_DEVICE_STATE_ERROR_CODE_NOT_CONNECTED,
    GET_DEVICE_STATE_ERROR_CODE_READ_FAILED,
    ;

    val value: String
        @JsonValue
        get() = when (this) {
            GET_DEVICE_STATE_ERROR_CODE_UNKNOWN -> "B"
            GET_DEVICE_STATE_ERROR_CODE_NOT_CONNECTED -> "C"
            GET_DEVICE_STATE_ERROR_CODE_READ_FAILED -> "D"
        }

    companion object {
        /**
         * "B" reads as GET_DEVICE_STATE_ERROR_CODE_UNKNOWN. "A" has no constant and throws.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): GetDeviceStateErrorCode = when (value) {
            "B" -> GET_DEVICE_STATE_ERROR_CODE_UNKNOWN
            "C" -> GET_DEVICE_STATE_ERROR_CODE_NOT_CONNECTED
            "D" -> GET_DEVICE_STATE_ERROR_CODE_READ_FAILED
            else -> throw IllegalArgumentException("unknown GetDeviceStateErrorCode value: $value")
        }
    }
}

/**
 * Retrieve the current device state.
 */
object GetDeviceStateRequest

/**
 * Three ways reading hardware information can fail, coded "B", "C" and "D".
 */
enum class GetHardwareInfoErrorCode {
    GET_HARDWARE_INFO_ERROR_CODE_UNKNOWN,
    GET_HARDWARE_INFO_ERROR_CODE_NOT_CONNECTED,
    GET_HARDWARE_INFO_ERROR_CODE_READ_FAILED;

    /**
     * Exposes the code through a getValue() function, so Kotlin code calls it rather than reading
     * a property.
     */
    @JsonValue
    fun getValue(): String {
        return when (this) {
            GET_HARDWARE_INFO_ERROR_CODE_UNKNOWN -> "B"
            GET_HARDWARE_INFO_ERROR_CODE_NOT_CONNECTED -> "C"
            GET_HARDWARE_INFO_ERROR_CODE_READ_FAILED -> "D"
        }
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): GetHardwareInfoErrorCode {
            // Each matching branch returns at once. The when is a statement with no else, so an
            // unmatched value leaves it and reaches the throw below.
            when (value) {
                "B" -> return GET_HARDWARE_INFO_ERROR_CODE_UNKNOWN
                "C" -> return GET_HARDWARE_INFO_ERROR_CODE_NOT_CONNECTED
                "D" -> return GET_HARDWARE_INFO_ERROR_CODE_READ_FAILED
            }
            throw IllegalArgumentException("unknown GetHardwareInfoErrorCode value: $value")
        }
    }
}

/**
 * Reading hardware information takes no parameters, so the request is a single field-less object.
 */
object GetHardwareInfoRequest

@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = GetHardwareInfoResponse.GetHardwareInfoResult::class),
    JsonSubTypes.Type(name = "B", value = GetHardwareInfoResponse.GetHardwareInfoError::class)
)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
sealed class GetHardwareInfoResponse(@field:JsonIgnore val type: Type) {
    enum class Type {
        RESULT,
        ERROR
    }

    /**
     * hardwareInfo is a single non-null string rather than a structured object, so any structure
     * inside it is not parsed by this class.
     */
    @ConsistentCopyVisibility
    data class GetHardwareInfoResult private constructor(
        @get:JsonProperty("A")
        val hardwareInfo: String
    ) : GetHardwareInfoResponse(Type.RESULT) {
        /**
         * Passes the string positionally to copy. With one field, this is the same as building a
         * new result.
         */
        fun copySafe(hardwareInfo: String = this.hardwareInfo): GetHardwareInfoResult = copy(hardwareInfo)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") hardwareInfo: String): GetHardwareInfoResult =
                GetHardwareInfoResult(hardwareInfo)

            operator fun invoke(hardwareInfo: String): GetHardwareInfoResult =
                GetHardwareInfoResult(hardwareInfo)
        }
    }

    /**
     * The failure case of the hardware read. The code is "B", "C" or "D" under key "A".
     */
    @ConsistentCopyVisibility
    data class GetHardwareInfoError private constructor(
        @get:JsonProperty("A")
        val code: GetHardwareInfoErrorCode,
        @get:JsonProperty("B")
        val message: String
    ) : GetHardwareInfoResponse(Type.ERROR) {
        /**
         * Each argument defaults to the current value, so either one can be changed alone.
         */
        fun copySafe(
            code: GetHardwareInfoErrorCode = this.code,
            message: String = this.message
        ): GetHardwareInfoError = copy(code, message)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: GetHardwareInfoErrorCode,
                @JsonProperty("B") message: String
            ): GetHardwareInfoError = GetHardwareInfoError(code, message)

            operator fun invoke(
                code: GetHardwareInfoErrorCode,
                message: String
            ): GetHardwareInfoError = GetHardwareInfoError(code, message)
        }
    }
}

/**
 * Three ways reading the saved networks can fail, coded "B", "C" and "D".
 */
enum class GetSavedWifiNetworksErrorCode {
  GET_SAVED_WIFI_NETWORKS_ERROR_CODE_UNKNOWN,

  GET_SAVED_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED,

  GET_SAVED_WIFI_NETWORKS_ERROR_CODE_READ_FAILED;

  /**
   * Written as a property, so Kotlin code reads it as .value. For example,
   * GET_SAVED_WIFI_NETWORKS_ERROR_CODE_READ_FAILED gives "D".
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      GET_SAVED_WIFI_NETWORKS_ERROR_CODE_UNKNOWN -> "B"
      GET_SAVED_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED -> "C"
      GET_SAVED_WIFI_NETWORKS_ERROR_CODE_READ_FAILED -> "D"
    }

  companion object {
    /**
     * "C" reads as GET_SAVED_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED. Any letter other than "B",
     * "C" or "D" throws.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): GetSavedWifiNetworksErrorCode = when (value) {
      "B" -> GET_SAVED_WIFI_NETWORKS_ERROR_CODE_UNKNOWN
      "C" -> GET_SAVED_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED
      "D" -> GET_SAVED_WIFI_NETWORKS_ERROR_CODE_READ_FAILED
      else -> throw IllegalArgumentException("unknown GetSavedWifiNetworksErrorCode value: $value")
    }
  }
}

/**
 * Listing the saved networks takes no parameters, so the request is a single field-less object.
 */
object GetSavedWifiNetworksRequest

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
/**
 * Lists the subtypes without the outer response prefix, relying on the imports of the nested
 * result and error classes at the top of the file.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = GetSavedWifiNetworksResult::class, name = "A"),
    JsonSubTypes.Type(value = GetSavedWifiNetworksError::class, name = "B")
)
/**
 * Unlike the other responses, its constructor is declared private. The nested result and error can
 * still call it, so they remain the only two subclasses.
 */
sealed class GetSavedWifiNetworksResponse private constructor(
    @JsonIgnore
    val type: GetSavedWifiNetworksResponse.Type
) {
  enum class Type {
    RESULT,
    ERROR
  }

  /**
   * The list of networks stored on the device. It is never null and is empty when nothing is
   * stored.
   */
  data class GetSavedWifiNetworksResult private constructor(
    @get:JsonProperty(value = "A")
    val networks: List<SavedWifiNetwork>
  ) : GetSavedWifiNetworksResponse(Type.RESULT) {
    /**
     * The list defaults to the current one. Passing another list replaces it whole.
     */
    fun copySafe(networks: List<SavedWifiNetwork> = this.networks): GetSavedWifiNetworksResult =
        copy(
        networks = networks
    )

    companion object {
      // With no argument, this builds a result with an empty list.
      operator fun invoke(networks: List<SavedWifiNetwork> = emptyList()):
          GetSavedWifiNetworksResult = GetSavedWifiNetworksResult(
          networks = networks
      )

      // Reads the list under "A". A missing or null list becomes an empty one, while a null entry
      // inside it fails in SavedWifiNetwork.fromJson if its ssid is absent.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty(value = "A") networks: List<SavedWifiNetwork>?):
          GetSavedWifiNetworksResult = GetSavedWifiNetworksResult(
          networks = networks ?: emptyList()
      )
    }
  }

  /**
   * The failure case for the saved networks read. The code letter goes under "A" and the message
   * under "B".
   */
  data class GetSavedWifiNetworksError private constructor(
    @get:JsonProperty(value = "A")
    val code: GetSavedWifiNetworksErrorCode,
    @get:JsonProperty(value = "B")
    val message: String
  ) : GetSavedWifiNetworksResponse(Type.ERROR) {
    /**
     * Each argument defaults to the current value, so copySafe(code = c) keeps the message.
     */
    fun copySafe(
      code: GetSavedWifiNetworksErrorCode = this.code,
      message: String = this.message
    ): GetSavedWifiNetworksError = copy(
        code = code,
        message = message
    )

    companion object {
      operator fun invoke(
        code: GetSavedWifiNetworksErrorCode,
        message: String
      ): GetSavedWifiNetworksError = GetSavedWifiNetworksError(
          code = code,
          message = message
      )

      // Both fields are non-null, so JSON missing either key cannot become an error.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value = "A") code: GetSavedWifiNetworksErrorCode,
        @JsonProperty(value = "B") message: String
      ): GetSavedWifiNetworksError = GetSavedWifiNetworksError(
          code = code,
          message = message
      )
    }
  }
}

/**
 * Five ways reading a Wi-Fi network's IP settings can fail, coded "B" through "F".
 */
enum class GetWifiIpConfigErrorCode {
  GET_WIFI_IP_CONFIG_ERROR_CODE_UNKNOWN,

  GET_WIFI_IP_CONFIG_ERROR_CODE_NOT_CONNECTED,

  GET_WIFI_IP_CONFIG_ERROR_CODE_INVALID_REQUEST,

  GET_WIFI_IP_CONFIG_ERROR_CODE_READ_FAILED,

  GET_WIFI_IP_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND;

  /**
   * Each letter follows declaration order. For example,
   * GET_WIFI_IP_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND is written as "F".
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      GET_WIFI_IP_CONFIG_ERROR_CODE_UNKNOWN -> "B"
      GET_WIFI_IP_CONFIG_ERROR_CODE_NOT_CONNECTED -> "C"
      GET_WIFI_IP_CONFIG_ERROR_CODE_INVALID_REQUEST -> "D"
      GET_WIFI_IP_CONFIG_ERROR_CODE_READ_FAILED -> "E"
      GET_WIFI_IP_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND -> "F"
    }

  companion object {
    /**
     * "E" reads as GET_WIFI_IP_CONFIG_ERROR_CODE_READ_FAILED. Any unmapped string throws
     * IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): GetWifiIpConfigErrorCode = when (value) {
      "B" -> GET_WIFI_IP_CONFIG_ERROR_CODE_UNKNOWN
      "C" -> GET_WIFI_IP_CONFIG_ERROR_CODE_NOT_CONNECTED
      "D" -> GET_WIFI_IP_CONFIG_ERROR_CODE_INVALID_REQUEST
      "E" -> GET_WIFI_IP_CONFIG_ERROR_CODE_READ_FAILED
      "F" -> GET_WIFI_IP_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND
      else -> throw IllegalArgumentException("unknown GetWifiIpConfigErrorCode value: $value")
    }
  }
}

/**
 * Asks for the IP settings of the Wi-Fi network given by ssid, the only field and a required one.
 */
data class GetWifiIpConfigRequest private constructor(
  @JsonProperty(value = "A")
  val ssid: String
) {
  /**
   * The ssid defaults to the current value, and the result is a new request.
   */
  fun copySafe(ssid: String = this.ssid): GetWifiIpConfigRequest = copy(
      ssid = ssid
  )

  companion object {
    // Builds a request from code. The ssid has no default and must always be passed.
    operator fun invoke(ssid: String): GetWifiIpConfigRequest = GetWifiIpConfigRequest(
        ssid = ssid
    )

    // The ssid is non-null, so a request without key "A" cannot be read.
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty(value = "A") ssid: String): GetWifiIpConfigRequest =
        GetWifiIpConfigRequest(
        ssid = ssid
    )
  }
}

enum class IdentifyDeviceErrorCode {

    /**
     * The general failure code, written as "B". Its two siblings below are "C" and "D".
     */
    IDENTIFY_DEVICE_ERROR_CODE_UNKNOWN,

    /**
     * 表示设备未连接，无法识别设备
     */
    IDENTIFY_DEVICE_ERROR_CODE_NOT_CONNECTED,

    /**
     * 表示写入命令失败
     */
    IDENTIFY_DEVICE_ERROR_CODE_WRITE_FAILED,

    ;

    /**
     * Written as a property, so Kotlin code reads it as .value. For example,
     * IDENTIFY_DEVICE_ERROR_CODE_WRITE_FAILED gives "D".
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            IDENTIFY_DEVICE_ERROR_CODE_UNKNOWN -> "B"
            IDENTIFY_DEVICE_ERROR_CODE_NOT_CONNECTED -> "C"
            IDENTIFY_DEVICE_ERROR_CODE_WRITE_FAILED -> "D"
        }

    companion object {
        /**
         * "D" reads as IDENTIFY_DEVICE_ERROR_CODE_WRITE_FAILED, and "A" or any other unmapped
         * string throws.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): IdentifyDeviceErrorCode = when (value) {
            "B" -> IDENTIFY_DEVICE_ERROR_CODE_UNKNOWN
            "C" -> IDENTIFY_DEVICE_ERROR_CODE_NOT_CONNECTED
            "D" -> IDENTIFY_DEVICE_ERROR_CODE_WRITE_FAILED
            else -> throw IllegalArgumentException("unknown IdentifyDeviceErrorCode value: $value")
        }
    }
}

/**
 * 识别设备
 */
data class IdentifyDeviceRequest private constructor(
    /**
     * 识别设备的持续时间（秒）
     */
    @get:JsonProperty("A") val durationSeconds: Int
) {
    /**
     * Builds through the private constructor rather than copy. The result is the same: a new
     * request with the given duration.
     */
    fun copySafe(
        durationSeconds: Int = this.durationSeconds
    ): IdentifyDeviceRequest = IdentifyDeviceRequest(durationSeconds)

    // toString 使用不带前缀的类名
    override fun toString(): String = "IdentifyDeviceRequest(durationSeconds=$durationSeconds)"

    companion object {
        /**
         * Reads the duration only from JSON key "A". The default of 10 in invoke does not apply
         * here.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") durationSeconds: Int
        ): IdentifyDeviceRequest = IdentifyDeviceRequest(durationSeconds)

        /**
         * Defaults to 10 seconds, so IdentifyDeviceRequest() equals IdentifyDeviceRequest(10). The
         * class sets no bounds, so zero or negative values pass through unchanged.
         */
        operator fun invoke(
            durationSeconds: Int = 10
        ): IdentifyDeviceRequest = IdentifyDeviceRequest(durationSeconds)
    }
}

@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    use = JsonTypeInfo.Id.NAME,
    property = "A?"
)
@JsonSubTypes(value = [
    JsonSubTypes.Type(name = "A", value = IdentifyDeviceResponse.IdentifyDeviceResult::class),
    JsonSubTypes.Type(name = "B", value = IdentifyDeviceResponse.IdentifyDeviceError::class)
])
/**
 * The outcome of an identify request. Success is the field-less IdentifyDeviceResult, and failure
 * is an IdentifyDeviceErrorCode with a message.
 */
sealed class IdentifyDeviceResponse(@field:JsonIgnore val type: Type) {
    enum class Type {
        RESULT,
        ERROR,
    }

    /**
     * The shared success value for an identify request.
     */
    object IdentifyDeviceResult : IdentifyDeviceResponse(Type.RESULT)

    /**
     * The failure case of an identify request. The code is "B", "C" or "D" under key "A".
     */
    data class IdentifyDeviceError private constructor(
        @get:JsonProperty("A")
        val code: IdentifyDeviceErrorCode,

        @get:JsonProperty("B")
        val message: String
    ) : IdentifyDeviceResponse(Type.ERROR) {
        /**
         * Calls the constructor directly instead of copy, with each argument defaulting to the
         * current value.
         */
        fun copySafe(
            code: IdentifyDeviceErrorCode = this.code,
            message: String = this.message
        ): IdentifyDeviceError = IdentifyDeviceError(code, message)

        companion object {
            // Both fields are non-null, so an error read from JSON always has a code and a
            // message.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: IdentifyDeviceErrorCode,
                @JsonProperty("B") message: String
            ): IdentifyDeviceError = IdentifyDeviceError(code, message)

            operator fun invoke(
                code: IdentifyDeviceErrorCode,
                message: String
            ): IdentifyDeviceError = IdentifyDeviceError(code, message)
        }
    }
}

/**
 * One stored network in GetSavedWifiNetworksResult. The ssid is required and the priority is
 * optional, written under "A" and "B".
 */
data class SavedWifiNetwork private constructor(
    @get:JsonProperty("A")
    val ssid: String,
    @get:JsonProperty("B")
    val priority: Int?
) {
    /**
     * Passes both values positionally to copy. For example, copySafe(priority = null) clears the
     * priority and keeps the ssid.
     */
    fun copySafe(ssid: String = this.ssid, priority: Int? = this.priority): SavedWifiNetwork =
        copy(ssid, priority)

    companion object {
        // The ssid is non-null, so an entry without key "A" fails to read, and the whole saved
        // list fails with it.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") ssid: String, @JsonProperty("B") priority: Int?):
            SavedWifiNetwork = SavedWifiNetwork(ssid, priority)

        // Only the ssid is needed. SavedWifiNetwork("x") has a null priority.
        operator fun invoke(ssid: String, priority: Int? = null): SavedWifiNetwork =
            SavedWifiNetwork(ssid, priority)
    }
}

/**
 * Five ways starting a device scan can fail, coded "B" through "F".
 */
enum class StartScanForDevicesErrorCode {
  START_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN,

  START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_PERMISSION_DENIED,

  START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_UNAVAILABLE,

  START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_POWERED_OFF,

  START_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED;

  /**
   * Each letter follows declaration order. For example,
   * START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_POWERED_OFF gives "E".
   */
  @get:JsonValue
  val `value`: String
    get() = when(this) {
        START_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN -> "B"
        START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_PERMISSION_DENIED -> "C"
        START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_UNAVAILABLE -> "D"
        START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_POWERED_OFF -> "E"
        START_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED -> "F"

    }

  companion object {
    /**
     * "F" reads as START_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED. Any string outside "B" to "F"
     * throws.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): StartScanForDevicesErrorCode = when(value) {
        "B" -> START_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN
        "C" -> START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_PERMISSION_DENIED
        "D" -> START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_UNAVAILABLE
        "E" -> START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_POWERED_OFF
        "F" -> START_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED
        else -> throw IllegalArgumentException("unknown StartScanForDevicesErrorCode value: $value")
    }
  }
}

/**
 * @property durationSeconds Duration to run the scan for in seconds.
 */
data class StartScanForDevicesRequest private constructor(
    @get:JsonProperty("A")
    val durationSeconds: Int
) {
    /**
     * The duration defaults to the current value and is passed positionally to copy.
     */
    fun copySafe(durationSeconds: Int = this.durationSeconds): StartScanForDevicesRequest =
        copy(durationSeconds)

    companion object {
        // Reads the duration only from key "A". The default of 60 in invoke does not apply to JSON
        // input.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") durationSeconds: Int): StartScanForDevicesRequest =
            StartScanForDevicesRequest(durationSeconds)

        // Defaults to 60 seconds, so StartScanForDevicesRequest() equals
        // StartScanForDevicesRequest(60). The class sets no lower or upper limit.
        operator fun invoke(durationSeconds: Int = 60): StartScanForDevicesRequest =
            StartScanForDevicesRequest(durationSeconds)
    }
}

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  value = [
      JsonSubTypes.Type(StartScanForDevicesResponse.StartScanForDevicesResult::class, name = "A"), JsonSubTypes.Type(StartScanForDevicesResponse.StartScanForDevicesError::class, name = "B")]
)
/**
 * The outcome of starting a device scan. Success is the field-less StartScanForDevicesResult, and
 * failure is a StartScanForDevicesErrorCode with a message.
 */
sealed class StartScanForDevicesResponse(@field:JsonIgnore
val type: StartScanForDevicesResponse.Type) {
  /**
   * The shared success value for starting a scan.
   */
  object StartScanForDevicesResult : StartScanForDevicesResponse(Type.RESULT)

  /**
   * The failure case for starting a scan. The code is one of "B" through "F" under key "A".
   */
  @ConsistentCopyVisibility
  data class StartScanForDevicesError private constructor(
    @get:JsonProperty("A")
    val code: StartScanForDevicesErrorCode,
    @get:JsonProperty("B")
    val message: String
  ) : StartScanForDevicesResponse(Type.ERROR) {
    /**
     * Each argument defaults to the current value, so the code and the message can be changed
     * independently.
     */
    fun copySafe(
      code: StartScanForDevicesErrorCode = this.code,
      message: String = this.message
    ): StartScanForDevicesError = copy(code, message)

    companion object {
      // Has no declared return type. Kotlin infers StartScanForDevicesError from the constructor
      // call.
      @JvmStatic @JsonCreator fun fromJson(
        @JsonProperty("A")
        code: StartScanForDevicesErrorCode,
        @JsonProperty("B")
        message: String
      ) = StartScanForDevicesError(code, message)

      operator fun invoke(
        code: StartScanForDevicesErrorCode,
        message: String
      ): StartScanForDevicesError = StartScanForDevicesError(code, message)
    }
  }

  enum class Type {
    RESULT,
    ERROR
  }
}

/**
 * Stopping a scan takes no parameters, so the request is one shared object.
 */
public object StopScanForDevicesRequest

/**
 * One network found by a Wi-Fi scan, listed in FetchWifiNetworksResult. The ssid and securityType
 * are required, and rssi may be absent.
 */
@ConsistentCopyVisibility
data class WifiNetwork private constructor(
    /**
     * The network SSID.
     */
    @get:JsonProperty("A")
    val ssid: String,

    /**
     * WiFi signal strength (RSSI).
     */
    @get:JsonProperty("B")
    val rssi: Int?,

    @get:JsonProperty("C")
    val securityType: WifiSecurityType
) {
    /**
     * Each argument defaults to the current value. For example, copySafe(rssi = -70) changes only
     * the signal strength.
     */
    fun copySafe(
        ssid: String = this.ssid,
        rssi: Int? = this.rssi,
        securityType: WifiSecurityType = this.securityType
    ): WifiNetwork =
        copy(ssid = ssid, rssi = rssi, securityType = securityType)

    companion object {
        // rssi sits between two required parameters, so it can be left out only by naming the
        // arguments, as in WifiNetwork(ssid = "x", securityType = t).
        operator fun invoke(
            ssid: String,
            rssi: Int? = null,
            securityType: WifiSecurityType
        ): WifiNetwork = WifiNetwork(ssid = ssid, rssi = rssi, securityType = securityType)

        // securityType is non-null. An entry missing key "C", or holding a letter other than "B"
        // or "C" there, fails to read.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") ssid: String,
            @JsonProperty("B") rssi: Int?,
            @JsonProperty("C") securityType: WifiSecurityType
        ): WifiNetwork = WifiNetwork(ssid = ssid, rssi = rssi, securityType = securityType)
    }
}

/**
 * Security type of a Wi-Fi network.
 */
enum class WifiSecurityType {
    /**
     * Open networks are coded "B" and encrypted ones "C". No constant maps to "A".
     */
    WIFI_SECURITY_TYPE_OPEN,
    WIFI_SECURITY_TYPE_ENCRYPTED;

    /**
     * Used both by WifiNetwork and by SubmitNetworkConfigRequest, so changing a letter here
     * changes both wire forms.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            WIFI_SECURITY_TYPE_OPEN -> "B"
            WIFI_SECURITY_TYPE_ENCRYPTED -> "C"
    }

    companion object {
        /**
         * "C" reads as WIFI_SECURITY_TYPE_ENCRYPTED, and "A" throws.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): WifiSecurityType = when (value) {
            "B" -> WIFI_SECURITY_TYPE_OPEN
            "C" -> WIFI_SECURITY_TYPE_ENCRYPTED
            else -> throw IllegalArgumentException("unknown WifiSecurityType value: $value")
        }
    }
}

/**
 * The six Wi-Fi states use "A" to "F" in declaration order, with "A" for WIFI_STATE_UNSPECIFIED.
 */
enum class WifiState {
    WIFI_STATE_UNSPECIFIED,
    WIFI_STATE_IDLE,
    WIFI_STATE_SCANNING,
    WIFI_STATE_CONNECTING,
    WIFI_STATE_CONNECTED,

    /**
     * Wi-Fi connection completed, the Wi-Fi network interface has an IP address.
     */
    WIFI_STATE_HAS_IP;

    /**
     * Written as a property, so Kotlin code reads it as .value. For example, WIFI_STATE_CONNECTED
     * gives "E".
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            WIFI_STATE_UNSPECIFIED -> "A"
            WIFI_STATE_IDLE -> "B"
            WIFI_STATE_SCANNING -> "C"
            WIFI_STATE_CONNECTING -> "D"
            WIFI_STATE_CONNECTED -> "E"
            WIFI_STATE_HAS_IP -> "F"
        }

    companion object {
        /**
         * "F" reads as WIFI_STATE_HAS_IP. An unknown letter throws, and the GetDeviceStateResult
         * that holds it cannot be read.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): WifiState = when (value) {
            "A" -> WIFI_STATE_UNSPECIFIED
            "B" -> WIFI_STATE_IDLE
            "C" -> WIFI_STATE_SCANNING
            "D" -> WIFI_STATE_CONNECTING
            "E" -> WIFI_STATE_CONNECTED
            "F" -> WIFI_STATE_HAS_IP
            else -> throw IllegalArgumentException("unknown WifiState value: $value")
        }
    }
}

/**
 * Five ways a volume write can fail, coded "B" through "F" in declaration order.
 */
enum class WriteVolumeConfigErrorCode {
    /**
     * Unknown error.
     */
    WRITE_VOLUME_CONFIG_ERROR_CODE_UNKNOWN,

    /**
     * Device is not connected.
     */
    WRITE_VOLUME_CONFIG_ERROR_CODE_NOT_CONNECTED,

    /**
     * Invalid request parameters.
     */
    WRITE_VOLUME_CONFIG_ERROR_CODE_INVALID_REQUEST,

    /**
     * Encryption failed.
     */
    WRITE_VOLUME_CONFIG_ERROR_CODE_ENCRYPTION_FAILED,

    /**
     * Write operation failed.
     */
    WRITE_VOLUME_CONFIG_ERROR_CODE_WRITE_FAILED;

    /**
     * For example, WRITE_VOLUME_CONFIG_ERROR_CODE_ENCRYPTION_FAILED is written as "E" and
     * WRITE_VOLUME_CONFIG_ERROR_CODE_WRITE_FAILED as "F".
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            WRITE_VOLUME_CONFIG_ERROR_CODE_UNKNOWN -> "B"
            WRITE_VOLUME_CONFIG_ERROR_CODE_NOT_CONNECTED -> "C"
            WRITE_VOLUME_CONFIG_ERROR_CODE_INVALID_REQUEST -> "D"
            WRITE_VOLUME_CONFIG_ERROR_CODE_ENCRYPTION_FAILED -> "E"
            WRITE_VOLUME_CONFIG_ERROR_CODE_WRITE_FAILED -> "F"
        }

    companion object {
        /**
         * "D" reads as WRITE_VOLUME_CONFIG_ERROR_CODE_INVALID_REQUEST. Any string outside "B" to
         * "F" throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): WriteVolumeConfigErrorCode = when (value) {
            "B" -> WRITE_VOLUME_CONFIG_ERROR_CODE_UNKNOWN
            "C" -> WRITE_VOLUME_CONFIG_ERROR_CODE_NOT_CONNECTED
            "D" -> WRITE_VOLUME_CONFIG_ERROR_CODE_INVALID_REQUEST
            "E" -> WRITE_VOLUME_CONFIG_ERROR_CODE_ENCRYPTION_FAILED
            "F" -> WRITE_VOLUME_CONFIG_ERROR_CODE_WRITE_FAILED
            else -> throw IllegalArgumentException("unknown WriteVolumeConfigErrorCode value: $value")
        }
    }
}

/**
 * Request to write volume configuration to the device.
 */
@ConsistentCopyVisibility
data class WriteVolumeConfigRequest private constructor(
    /**
     * Base64 encoded payload.
     */
    @get:JsonProperty("A")
    val payloadBase64: String
) {
    /**
     * The payload defaults to the current value. The string is passed through as given, and
     * nothing here checks that it is valid Base64.
     */
    fun copySafe(payloadBase64: String = this.payloadBase64): WriteVolumeConfigRequest =
        copy(payloadBase64 = payloadBase64)

    companion object {
        // Builds a request from code. The payload has no default and must always be passed.
        operator fun invoke(payloadBase64: String): WriteVolumeConfigRequest =
            WriteVolumeConfigRequest(payloadBase64 = payloadBase64)

        // The payload is non-null, so a request whose "A" is absent or null cannot be read.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") payloadBase64: String): WriteVolumeConfigRequest =
            WriteVolumeConfigRequest(payloadBase64 = payloadBase64)
    }
}
}
