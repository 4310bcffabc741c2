package app.bridge2

import android.content.Intent

/**
 * Provides an [Intent]
 */
fun interface IntentProvider {
    /**
     * Gives a fresh Intent each time it is called.
     */
    fun getIntent(): Intent
}
