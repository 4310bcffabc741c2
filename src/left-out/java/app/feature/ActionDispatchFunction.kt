/*
 * Adapts two unrelated callbacks to one function type, choosing the branch by kind. Kind 0 reads
 * target as the export service and executor as a name, then logs render progress. Any other kind
 * wires a Task's completion into a ResultEmitter. Both branches return Unit.
 */
package app.feature

import app.tasks.CompletionListener
import app.tasks.ImmediateExecutor
import app.video.render.VideoRenderEvent
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import kotlin.Unit
import reactive.core.ResultEmitter

class ActionDispatchFunction(
    val kind: Int,
    val target: Any?,
    val executor: Any?
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val service = target as VideoExportService
                val name = executor as String
                val event = value as VideoRenderEvent
                // Events other than VideoRenderProgress are ignored here; the name given as
                // executor is logged with each progress value.
                if (event is VideoRenderEvent.VideoRenderProgress) {
                    service.videoCrashLogger.logProgress(event.progress, name)
                }
                return Unit
            }

            else -> {
                val task = target as Task<Any?>
                val callbackExecutor = executor as Executor?
                val emitter = value as ResultEmitter
                // A null executor falls back to ImmediateExecutor, so the completion callback
                // still has somewhere to run.
                task.addOnCompleteListener(callbackExecutor ?: ImmediateExecutor(), CompletionListener(emitter))
                return Unit
            }
        }
    }
}
