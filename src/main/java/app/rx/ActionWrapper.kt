package app.rx

import io.reactivex.functions.Action

/** Wraps a lambda as a [DeferredAction]. */
class ActionWrapper(val action: () -> Unit) : Action {
    /**
     * Anything the lambda throws reaches the caller of run unchanged.
     */
    override fun run() {
        action()
    }
}
