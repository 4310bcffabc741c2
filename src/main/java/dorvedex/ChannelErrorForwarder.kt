package dorvedex

import app.logging.TagLogTree

// forwards errors to a TagLogTree
class ChannelErrorForwarder(private val receiver: TagLogTree) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    // Only logs the error; it is neither rethrown nor reported on the bus.
    receiver.debug(error)
  }
}
