// Stand-in for the GeTui push SDK's PushManager (the SDK is not served): no GeTui service runs, so there is no client
// id and no push feedback is sent.
package com.igexin.sdk

import android.content.Context

class PushManager private constructor() {

    /** The id GeTui gave this device; null without the SDK's service. */
    fun getClientid(context: Context): String? = null

    /** Reports a push action to GeTui; false: nothing is sent without the SDK. */
    fun sendFeedbackMessage(context: Context, taskId: String?, messageId: String, actionId: Int): Boolean = false

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}
