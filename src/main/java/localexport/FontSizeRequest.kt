/*
 * An event that carries whether text sizing should follow the device's scale setting.
 */
package localexport

import app.bridge2.CapabilityEvents

data class FontSizeRequest(val followDeviceScale: Boolean) : CapabilityEvents.Event
