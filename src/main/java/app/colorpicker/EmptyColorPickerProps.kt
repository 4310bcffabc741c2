/*
 * Singleton capability event carrying no color values or callbacks.
 */
package app.colorpicker

import app.bridge2.CapabilityEvents

object EmptyColorPickerProps : CapabilityEvents.Event
