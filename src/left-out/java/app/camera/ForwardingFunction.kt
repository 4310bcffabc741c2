/*
 * One object serves as an RxJava Function, an o1_2.b_2 and a task completion listener around a
 * single target. Only apply looks at kind, and the target's type must match the interface that is
 * called, or the cast fails.
 */
package app.camera

import app.actions.CompletableAction
import app.feature.ExportStepMapper
import app.lookup.MaybeLookup
import com.braze.managers.l0
import com.lorretor.crossplatform.core.bus.MessageObservableMapper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.functions.Function
import io.sentry.o1_2
import io.sentry.p1_2
import java.io.IOException

// Forwards to the wrapped callback selected by kind
class ForwardingFunction(private val target: Any, private val kind: Int) : Function<Any, Any>, o1_2.b_2<Any?>, OnCompleteListener<Any?> {
  /**
   * Kinds 0 and 1 both go to CameraResultMapper; kind 4 and any unlisted kind fall through to
   * CompletableAction.
   */
  override fun apply(t: Any): Any = when (kind) {
    0 -> (target as CameraResultMapper).invoke(t)
    1 -> (target as CameraResultMapper).invoke(t)
    2 -> (target as MessageObservableMapper).invoke(t)
    3 -> (target as ExportStepMapper).invoke(t)
    5 -> (target as MaybeLookup).invoke(t)
    else -> (target as CompletableAction).invoke(t)
  }

  @Throws(IOException::class)
  override fun c(): Any? = (target as p1_2).a.y()

  override fun onComplete(task: Task<Any?>) {
    l0.a(target as l0, task)
  }
}
