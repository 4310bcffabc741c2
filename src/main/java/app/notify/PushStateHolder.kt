package app.notify

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

public class PushStateHolder {
    /**
     * Starts false, and collectors receive only changes in value.
     */
    public val flag: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Suspends until a push has been received (the flag turns true). */
    suspend fun awaitPushReceived() {
        flag.first { it }
    }
}
