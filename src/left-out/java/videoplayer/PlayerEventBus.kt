/*
 * Carries player events on a shared flow, and dispatch posts them without suspending.
 */
package videoplayer

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class PlayerEventBus {
  val eventChannel = MutableSharedFlow<PlayerEvent>(
    extraBufferCapacity = 64,
    onBufferOverflow = BufferOverflow.SUSPEND
  )

  val signalChannel = MutableSharedFlow<Unit>(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.SUSPEND
  )


  fun dispatch(event: PlayerEvent): Boolean {
    // tryEmit returns false only when slow subscribers have filled the 64-slot buffer; with no
    // subscribers the event is dropped and true is returned.
    return eventChannel.tryEmit(event)
  }
}
