package app.colorpicker

import app.bridge2.CapabilityEvents
import app.webbridge.RpcStateHolder

/**
 * Carries the eye dropper RPC state as a capability event.
 */
class ComponentHolder(
  val holder: RpcStateHolder<EyeDropperResponse>
) : CapabilityEvents.Event
