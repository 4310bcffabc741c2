/*
 * Carries an RpcStateHolder of eyedropper colors as a capability event.
 */
package app.colorpicker

import app.bridge2.CapabilityEvents
import app.webbridge.RpcStateHolder

internal class ComponentHolder(
  val holder: RpcStateHolder<EyedropperServiceImpl.Color>
) : CapabilityEvents.Event
