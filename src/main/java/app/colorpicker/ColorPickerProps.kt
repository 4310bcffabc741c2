/*
 * Bundles nullable initial and current colors with callbacks, delivered as a capability event.
 */
package app.colorpicker

import app.bridge2.CapabilityEvents

class ColorPickerProps(
    val initialValue: Int?,
    val currentValue: Int?,
    val onColorChanged: EyedropperServiceImpl.ColorSink,
    val onGestureEnd: EyedropperServiceImpl.CloseSinkAction
) : CapabilityEvents.Event
