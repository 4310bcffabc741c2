/*
 * Serves as both an Rx Function and a Play services task Continuation. apply casts the target
 * according to kind and calls it. then ignores the task and only counts down the target as a
 * latch.
 */
package com.lorretor.crossplatform.common.plugin

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import app.feature.SceneExportFlow
import java.util.concurrent.CountDownLatch
import app.media.SeekEndListener

/** Adapter shared by several call sites; [kind] selects the wrapped function. */
class ResultAdapter(val target: Any, val kind: Int) : io.reactivex.functions.Function<Any, Any>, Continuation<Any, Any?> {
    override fun apply(value: Any): Any = when (kind) {
        0 -> (target as RenderCompleteEventMapper).invoke(value)
        1 -> (target as SceneExportFlow).invoke(value)
        2 -> (target as SeekEndListener).invoke(value)
        else -> (target as RenderCompleteEventMapper).invoke(value)
    }

    override fun then(task: Task<Any>): Any? {
        (target as CountDownLatch).countDown()
        // Returns null, so the continuation's own task completes with no result.
        return null
    }
}
