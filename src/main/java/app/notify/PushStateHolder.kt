package app.notify

import kotlinx.coroutines.flow.MutableStateFlow

public class PushStateHolder {
    /**
     * Starts false, and collectors receive only changes in value.
     */
    public val flag: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
