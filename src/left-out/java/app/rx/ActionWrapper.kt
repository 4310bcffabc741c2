package app.rx

import functions.DeferredAction

/** Wraps a lambda as a [DeferredAction]. */
class ActionWrapper(val action: () -> Unit) : DeferredAction {
    /**
     * Anything the lambda throws reaches the caller of run unchanged.
     */
    override fun run() {
        action()
    }
}
