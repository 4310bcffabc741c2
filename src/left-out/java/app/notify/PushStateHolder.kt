package app.notify

import gv.MutableStateFlow

public class PushStateHolder {
    /**
     * Starts false, and collectors receive only changes in value.
     */
    public val flag: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
