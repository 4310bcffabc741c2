/*
 * Models the string handles of an eyedropper host service as an immutable value that Jackson
 * writes and reads with the single-letter keys "A" to "D". The getters carry the letters for
 * writing, and the companion's fromJson maps the same letters back for reading, so both sides must
 * change together. Kotlin code builds instances through invoke and derives changed ones through
 * copySafe, because the constructor and the generated copy are private.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class EyedropperHostServiceProto {

@ConsistentCopyVisibility
data class EyedropperCapabilities
/**
 * ConsistentCopyVisibility gives the generated copy the same private visibility as this
 * constructor, which is why copySafe exists as the public way to change a field.
 */
private constructor(
  @get:JsonProperty("A")
  val serviceName: String,
  @get:JsonProperty("B")
  val startColorPicking: String,
  @get:JsonProperty("C")
  val getColorPickingStatus: String,
  @get:JsonProperty("D")
  val startRealTimeColorPicking: String?
) {
  // Each argument defaults to the current value, so copySafe(serviceName = "x") replaces only
  // serviceName and keeps the other three as they are.
  fun copySafe(
      serviceName: String = this.serviceName,
      startColorPicking: String = this.startColorPicking,
      getColorPickingStatus: String = this.getColorPickingStatus,
      startRealTimeColorPicking: String? = this.startRealTimeColorPicking
  ): EyedropperCapabilities = copy(
      serviceName = serviceName,
      startColorPicking = startColorPicking,
      getColorPickingStatus = getColorPickingStatus,
      startRealTimeColorPicking = startRealTimeColorPicking
  )

  // Uses the short DTO name rather than the binary class name.
  override fun toString(): String =
      "EyedropperCapabilities(serviceName=$serviceName, startColorPicking=$startColorPicking, " +
          "getColorPickingStatus=$getColorPickingStatus, startRealTimeColorPicking=$startRealTimeColorPicking)"

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") serviceName: String,
      @JsonProperty("B") startColorPicking: String,
      @JsonProperty("C") getColorPickingStatus: String,
      @JsonProperty("D") startRealTimeColorPicking: String?
    ): EyedropperCapabilities = EyedropperCapabilities(
        serviceName = serviceName,
        startColorPicking = startColorPicking,
        getColorPickingStatus = getColorPickingStatus,
        startRealTimeColorPicking = startRealTimeColorPicking)

    /**
     * Unlike fromJson, this factory defaults the real-time handle to null, so Kotlin callers need
     * only three arguments, and the call reads like the private constructor.
     */
    operator fun invoke(
      serviceName: String,
      startColorPicking: String,
      getColorPickingStatus: String,
      startRealTimeColorPicking: String? = null
    ): EyedropperCapabilities = EyedropperCapabilities(
        serviceName = serviceName,
        startColorPicking = startColorPicking,
        getColorPickingStatus = getColorPickingStatus,
        startRealTimeColorPicking = startRealTimeColorPicking)
  }
}
}
