/*
 * Builds a map of header names to string values from device state: a hardware performance snapshot
 * as Base64-encoded JSON, three accessibility or power flags, an optional viewport size, then
 * custom headers.
 */
package app.device

import accessibility.AccessibilityHelper
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.devicemonitor.HardwarePerfCollector
import com.fasterxml.jackson.databind.ObjectMapper
import app.network.CustomHeadersProvider
import id.EventBuffer

class DeviceHeadersBuilder(
  val deviceMonitor: HardwarePerfCollector,
  val accessibilityHelper: AccessibilityHelper,
  val customHeadersProvider: CustomHeadersProvider,
  val objectMapper: ObjectMapper,
  val viewportMetricsProvider: EventBuffer
) {

  fun buildHeaders(activity: AppCompatActivity?): Map<String, String> {
    val refreshCondition = deviceMonitor.refreshDeviceDataConditional
    // Rebuilds the stored snapshot only when the condition asks for it; marking it updated lets
    // later calls reuse it.
    if (refreshCondition.isUpdateNeeded()) {
      deviceMonitor.hardwarePerf = deviceMonitor.buildHardwarePerf()
      refreshCondition.markUpdated()
    }
    val hardwarePerf = deviceMonitor.hardwarePerf
    val perfString = objectMapper.writeValueAsString(hardwarePerf)
    // These flags keep the value on one line, without trailing '=' padding.
    val perfEncoded = Base64.encodeToString(perfString.toByteArray(), Base64.NO_PADDING or Base64.NO_WRAP)

    val powerState =
      accessibilityHelper.isPowerSaveEnabled().toString()
    val dataState = accessibilityHelper.isLowDataModeEnabled().toString()
    val captionsState = accessibilityHelper.captionsEnabled().toString()

    return buildMap<String, String> {
      put("X-Hardware-Perf", perfEncoded)
      put("X-Network-Low-Data-Mode", dataState)
      put("X-Device-Low-Power-Mode", powerState)
      put("X-User-Captions-Enabled", captionsState)

      // Viewport headers are added only when there is an activity and the provider returns a size
      // for it.
      activity?.also { currentActivity ->
        viewportMetricsProvider.getViewportSize(currentActivity)?.also { viewport ->
          put("X-Device-Viewport-Width", viewport.widthDp.toString())
          put("X-Device-Viewport-Height", viewport.heightDp.toString())
        }
      }
      // Added last, so a custom header replaces any header of the same name set above.
      putAll(customHeadersProvider.headers())
    }
  }
}
