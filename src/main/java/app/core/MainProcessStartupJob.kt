package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The main process's start-up job, launched on the main dispatcher once the component is built
 * (when FeatureFlags.MainProcessStartup is on): it logs the start's timed sections. Written in
 * the form EditorApplicationBase launches it (the coroutine body and its completion, null here);
 * not in the tree.
 */
class MainProcessStartupJob(
    private val application: EditorApplicationBase,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        EditorApplicationBase.LOG.d("start sections %s, splits %s", application.sectionTimer.sections, application.sectionTimer.splits)
    }
}
