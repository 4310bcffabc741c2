package com.lorretor.crossplatform.core.webview.v2

import android.view.KeyEvent
import keys.KeyDownListener

/**
 * Reports the codes of key-down events to [keyDownListener] and consumes those contained in its key codes.
 */
class KeyDownFilter(
    private val keyDownListener: KeyDownListener
) : (KeyEvent?) -> Boolean {
    /**
     * Only ACTION_DOWN events are reported; null, key-up and repeat actions other than down return
     * false without touching the listener.
     */
    override fun invoke(keyDown: KeyEvent?): Boolean {
        return if (keyDown != null && keyDown.action == KeyEvent.ACTION_DOWN) {
            val key = keyDown.keyCode.also {
                // emit the key code
                keyDownListener.keyDown.d(it)
            }

            // Every key-down is reported, even ones not consumed; only codes listed in keyCodes
            // are consumed.
            keyDownListener.keyCodes.contains(key)
        } else {
            false
        }
    }
}
