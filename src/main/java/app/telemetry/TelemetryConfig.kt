/*
 * Bundles the inputs TracerSessionManager reads when it builds a tracer provider, and holds the
 * attribute keys it uses for the OS and device resource fields.
 */
package app.telemetry

import api.config.ApiClient
import io.opentelemetry.api.common.AttributeKey
import kotlinx.coroutines.CoroutineScope
import offline.OfflineSessionTracker

class TelemetryConfig(
  val environment: ApiClient,
  val installationId: String,
  val telemetryAppFlavor: String,
  onlineStateProvider: OfflineSessionTracker,
  val scope: CoroutineScope,
) {
  /**
   * This compiles only because the tracker is an OnlineStateProvider; the property narrows it to
   * that interface, which is all NetworkSpanProcessor needs.
   */
  val onlineStateProvider: OnlineStateProvider = onlineStateProvider

  companion object {
    val osName = AttributeKey.stringKey("os.name")
    val osType = AttributeKey.stringKey("os.type")
    val osVersion = AttributeKey.stringKey("os.version")

    val deviceModelName = AttributeKey.stringKey("device.model.name")
    val deviceManufacturer = AttributeKey.stringKey("device.manufacturer")
    val deviceModelIdentifier = AttributeKey.stringKey("device.model.identifier")
  }
}
