package app.core

import android.content.Context
import okhttp3.OkHttp

/**
 * `OkHttp.initialize(context)` is OkHttp 5's Android start-up call; the OkHttp on this build's
 * class path (4.12) finds its platform without a context and has no such call, so there is nothing
 * to do.
 */
@Suppress("UnusedReceiverParameter", "UNUSED_PARAMETER")
internal fun OkHttp.initialize(context: Context) = Unit
