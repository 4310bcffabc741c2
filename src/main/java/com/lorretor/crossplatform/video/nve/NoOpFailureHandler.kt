/*
 * Takes a throwable, a flag and a coroutine context, and does nothing with any of them.
 */
package com.lorretor.crossplatform.video.nve

import kotlin.coroutines.CoroutineContext

internal object NoOpFailureHandler : (Throwable, Boolean, CoroutineContext) -> Unit {
    override fun invoke(error: Throwable, unused: Boolean, coroutineContext: CoroutineContext) {
        // no-op
    }
}
