/*
 * Describes the device, operating system, app, screen and network that a device-context call
 * returns, with Jackson reading and writing each field under a one-letter JSON key.
 * GetDeviceContextResponse holds exactly one of each of the other five records. Every record hides
 * its constructor, and code can reach it in three ways. The companion's invoke is for building one
 * in code and defaults the optional fields to null. fromJson is the creator Jackson calls when
 * parsing. copySafe returns a changed copy. DeviceType travels as a one-letter string rather than
 * its enum name.
 */
package com.lorretor.crossplatform.analytics.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serves only as a namespace for the nested records and has no state or members of its own.
 */
class DeviceContextProto {

/**
 * Only build, name and version are required. The JSON keys come from the annotations, not from the
 * property names, so renaming a property leaves the wire format unchanged, while changing a letter
 * breaks the other side's parsing.
 */
data class App private constructor(
        /**
         * Application build version
         */
        @get:JsonProperty("A") val build: String,
        /**
         * Human-readable application name
         */
        @get:JsonProperty("B") val name: String,
        /**
         * The namespace, if known
         */
        @get:JsonProperty("C") val namespace: String?,
        /**
         * The name of the app store, if known
         */
        @get:JsonProperty("D") val store: String?,
        /**
         * Application version
         */
        @get:JsonProperty("E") val version: String,
        /**
         * If the app was preinstalled, this is the name of the manufacturer
         */
        @get:JsonProperty("F") val preinstallManufacturerName: String?
) {

  /**
   * Being declared inside the class, this can call the generated copy whatever its visibility. It
   * gives callers the only way to change fields, e.g. app.copySafe(store = null) keeps the other
   * five values.
   */
  fun copySafe(
          build: String = this.build,
          name: String = this.name,
          namespace: String? = this.namespace,
          store: String? = this.store,
          version: String = this.version,
          preinstallManufacturerName: String? = this.preinstallManufacturerName
  ): App = copy(
          build = build,
          name = name,
          namespace = namespace,
          store = store,
          version = version,
          preinstallManufacturerName = preinstallManufacturerName
  )

  companion object {
    // Jackson calls this to build an App from JSON, and @JvmStatic makes it a static method on App
    // where Jackson looks for creators. Keys C, D and F may be absent and arrive as null. If A, B
    // or E is absent, Kotlin's non-null parameter check rejects the null, so parsing fails instead
    // of producing an App with a missing field.
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") build: String,
            @JsonProperty("B") name: String,
            @JsonProperty("C") namespace: String?,
            @JsonProperty("D") store: String?,
            @JsonProperty("E") version: String,
            @JsonProperty("F") preinstallManufacturerName: String?
    ): App = App(
            build = build,
            name = name,
            namespace = namespace,
            store = store,
            version = version,
            preinstallManufacturerName = preinstallManufacturerName
    )

    // Because this is an operator invoke on the companion, App(build = "1", name = "n", version =
    // "2") compiles despite the private constructor and leaves namespace, store and
    // preinstallManufacturerName null.
    operator fun invoke(
            build: String,
            name: String,
            namespace: String? = null,
            store: String? = null,
            version: String,
            preinstallManufacturerName: String? = null
    ): App = App(
            build = build,
            name = name,
            namespace = namespace,
            store = store,
            version = version,
            preinstallManufacturerName = preinstallManufacturerName
    )
  }
}

/**
 * Manufacturer and model may be unknown (null), but type is always present, and DeviceType.UNKNOWN
 * stands in when the platform is not recognised.
 */
data class Device private constructor(
        /**
         * The manufacturer of the device, if known
         */
        @get:JsonProperty("A") val manufacturer: String?,
        /**
         * The model id of the device, if known
         */
        @get:JsonProperty("B") val model: String?,
        /**
         * The type of device that the application is running on.
         */
        @get:JsonProperty("C") val type: DeviceType
) {

  fun copySafe(
          manufacturer: String? = this.manufacturer,
          model: String? = this.model,
          type: DeviceType = this.type
  ): Device = copy(
          manufacturer = manufacturer,
          model = model,
          type = type
  )

  companion object {
    // Key C is read as a string and turned into a DeviceType by DeviceType.fromValue, so an
    // unrecognised letter makes the whole Device fail to parse.
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") manufacturer: String?,
            @JsonProperty("B") model: String?,
            @JsonProperty("C") type: DeviceType
    ): Device = Device(
            manufacturer = manufacturer,
            model = model,
            type = type
    )

    operator fun invoke(
            manufacturer: String? = null,
            model: String? = null,
            type: DeviceType
    ): Device = Device(
            manufacturer = manufacturer,
            model = model,
            type = type
    )
  }
}

/**
 * Jackson writes each constant as its letter, not its name. For example, MAC is written as "E",
 * and fromValue("E") gives MAC back, so the two mappings must stay in step.
 */
enum class DeviceType {
  ANDROID, IOS, WINDOWS, MAC, UNKNOWN;

  @get:JsonValue
  val value: String
    get() = when (this) {
      ANDROID -> "B"
      IOS -> "C"
      WINDOWS -> "D"
      MAC -> "E"
      UNKNOWN -> "F"
    }

  companion object {
    /**
     * Only the five letters B to F are accepted. Any other string, including "A" or a lowercase
     * "b", throws IllegalArgumentException, which fails the parse of the enclosing Device and
     * response.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): DeviceType = when(value) {
      "B" -> ANDROID
      "C" -> IOS
      "D" -> WINDOWS
      "E" -> MAC
      "F" -> UNKNOWN
      else -> throw IllegalArgumentException("unknown DeviceType value: ${value}")
    }
  }
}

/**
 * The request carries no fields, so the call needs no input beyond being made.
 */
object GetDeviceContextRequest

/**
 * All five parts are required and have no defaults here. A response can't be built or parsed
 * without a complete device, OS, app, screen and network, though each part may have null fields
 * inside.
 */
data class GetDeviceContextResponse private constructor(
        @get:JsonProperty("A") val device: Device,
        @get:JsonProperty("B") val os: Os,
        @get:JsonProperty("C") val app: App,
        @get:JsonProperty("D") val screen: Screen,
        @get:JsonProperty("E") val network: Network
) {

  fun copySafe(
          device: Device = this.device,
          os: Os = this.os,
          app: App = this.app,
          screen: Screen = this.screen,
          network: Network = this.network
  ): GetDeviceContextResponse = copy(
          device = device,
          os = os,
          app = app,
          screen = screen,
          network = network
  )

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") device: Device,
            @JsonProperty("B") os: Os,
            @JsonProperty("C") app: App,
            @JsonProperty("D") screen: Screen,
            @JsonProperty("E") network: Network
    ): GetDeviceContextResponse = GetDeviceContextResponse(
            device = device,
            os = os,
            app = app,
            screen = screen,
            network = network
    )

    // Unlike the other records' invoke, this one has no defaults, because none of its fields are
    // nullable.
    operator fun invoke(
            device: Device,
            os: Os,
            app: App,
            screen: Screen,
            network: Network
    ): GetDeviceContextResponse = GetDeviceContextResponse(
            device = device,
            os = os,
            app = app,
            screen = screen,
            network = network
    )
  }
}

/**
 * Every field is optional. Because cellular and wifi are nullable Booleans, null is a separate
 * state from false.
 */
data class Network private constructor(
        /**
         * The name of the network carrier, if known
         */
        @get:JsonProperty("A") val carrier: String?,
        /**
         * Whether the device is connected to a cellular network
         */
        @get:JsonProperty("B") val cellular: Boolean?,
        /**
         * Whether the device is connected to a wifi network
         */
        @get:JsonProperty("C") val wifi: Boolean?
) {

  fun copySafe(
          carrier: String? = this.carrier,
          cellular: Boolean? = this.cellular,
          wifi: Boolean? = this.wifi
  ): Network = copy(
          carrier = carrier,
          cellular = cellular,
          wifi = wifi
  )

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") carrier: String?,
            @JsonProperty("B") cellular: Boolean?,
            @JsonProperty("C") wifi: Boolean?
    ): Network = Network(
            carrier = carrier,
            cellular = cellular,
            wifi = wifi
    )

    // Network() with no arguments builds a record with all three fields null.
    operator fun invoke(
            carrier: String? = null,
            cellular: Boolean? = null,
            wifi: Boolean? = null
    ): Network = Network(
            carrier = carrier,
            cellular = cellular,
            wifi = wifi
    )
  }
}

/**
 * apiLevel is kept as a nullable String, not a number, so callers must convert it themselves. Name
 * and version are required.
 */
data class Os private constructor(
        /**
         * API level of the operating system, if known
         */
        @get:JsonProperty("A") val apiLevel: String?,
        /**
         * Operating system name
         */
        @get:JsonProperty("B") val name: String,
        /**
         * Version of operating system
         */
        @get:JsonProperty("C") val version: String
) {

  fun copySafe(
          apiLevel: String? = this.apiLevel,
          name: String = this.name,
          version: String = this.version
  ): Os = copy(
          apiLevel = apiLevel,
          name = name,
          version = version
  )

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") apiLevel: String?,
            @JsonProperty("B") name: String,
            @JsonProperty("C") version: String
    ): Os = Os(
            apiLevel = apiLevel,
            name = name,
            version = version
    )

    operator fun invoke(
            apiLevel: String? = null,
            name: String,
            version: String
    ): Os = Os(
            apiLevel = apiLevel,
            name = name,
            version = version
    )
  }
}

/**
 * All seven measurements are nullable and carry no units here. Density is the only fractional one,
 * and the six sizes are Ints, so values are whole numbers on the wire.
 */
data class Screen private constructor(
        @get:JsonProperty("A") val density: Double?,
        @get:JsonProperty("B") val width: Int?,
        @get:JsonProperty("C") val height: Int?,
        @get:JsonProperty("D") val logicalWidth: Int?,
        @get:JsonProperty("E") val logicalHeight: Int?,
        @get:JsonProperty("F") val physicalWidth: Int?,
        @get:JsonProperty("G") val physicalHeight: Int?
) {

  /**
   * Any subset of the seven fields can be replaced; the rest keep this instance's values.
   */
  fun copySafe(
          density: Double? = this.density,
          width: Int? = this.width,
          height: Int? = this.height,
          logicalWidth: Int? = this.logicalWidth,
          logicalHeight: Int? = this.logicalHeight,
          physicalWidth: Int? = this.physicalWidth,
          physicalHeight: Int? = this.physicalHeight
  ): Screen = copy(
          density = density,
          width = width,
          height = height,
          logicalWidth = logicalWidth,
          logicalHeight = logicalHeight,
          physicalWidth = physicalWidth,
          physicalHeight = physicalHeight
  )

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") density: Double?,
            @JsonProperty("B") width: Int?,
            @JsonProperty("C") height: Int?,
            @JsonProperty("D") logicalWidth: Int?,
            @JsonProperty("E") logicalHeight: Int?,
            @JsonProperty("F") physicalWidth: Int?,
            @JsonProperty("G") physicalHeight: Int?
    ): Screen = Screen(
            density = density,
            width = width,
            height = height,
            logicalWidth = logicalWidth,
            logicalHeight = logicalHeight,
            physicalWidth = physicalWidth,
            physicalHeight = physicalHeight
    )

    // Screen() builds a record with all seven fields null. Passing only width = 1080 sets just
    // that field, and the other six stay null.
    operator fun invoke(
            density: Double? = null,
            width: Int? = null,
            height: Int? = null,
            logicalWidth: Int? = null,
            logicalHeight: Int? = null,
            physicalWidth: Int? = null,
            physicalHeight: Int? = null
    ): Screen = Screen(
            density = density,
            width = width,
            height = height,
            logicalWidth = logicalWidth,
            logicalHeight = logicalHeight,
            physicalWidth = physicalWidth,
            physicalHeight = physicalHeight
    )
  }
}
}
