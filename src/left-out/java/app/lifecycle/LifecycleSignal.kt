package app.lifecycle

import app.callbacks.XChaCha20KeyParser

class LifecycleSignal {
    /**
     * Created once per instance, when the instance is constructed.
     */
    val createdSignal = XChaCha20KeyParser.createTask("create(...)")
}
