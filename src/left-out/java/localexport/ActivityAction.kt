/*
 * Adapts one-argument callbacks to a single function type, with the integer type passed alongside
 * the target choosing what happens: a dialog is shown on an activity, a sign-in code is forwarded
 * to a subject, a stream of the analytics app instance ID is built, or the target is renamed. The
 * target and the value are cast to whatever the chosen branch expects, so a mismatched pair throws
 * ClassCastException.
 */
package localexport

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import dialogs.DialogState
import java.util.concurrent.Callable
import naming.Renamable
import reactive.ResultStream
import scheduling.SchedulingLambda
import app.signin.SignInResult
import streams.CallableStream
import streams.DeferredStream
import subjects.EventSubject
import taskutil.TaskResultHelper
import taskutil.TaskWrapper
import app.core.TrackingDependencies

class ActivityAction(private val target: Any, private val type: Int) : (Any?) -> Any? {
   override fun invoke(value: Any?): Any? {
      val scheduledAction: Any?
      when (type) {
         0 -> {
            val activity = target as AppCompatActivity
            (value as DialogState?)?.show(activity)
            // Branches that only cause a side effect return Unit, so every path yields a value.
            scheduledAction = Unit
         }
         1 -> {
            (target as EventSubject<SignInResult.CodeReceived>).onNext(value as SignInResult.CodeReceived)
            scheduledAction = Unit
         }
         2 -> {
            val deps = target as TrackingDependencies
            value as Boolean
            val firebaseAnalytics = FirebaseAnalytics.getInstance(deps.context)
            val task = firebaseAnalytics.appInstanceId
            val executorService = deps.executorService
            val taskWrapper = TaskWrapper(task, executorService)
            // A task that has already finished is read directly
            val resultStream: ResultStream<String> = if (task.isComplete) {
               CallableStream(Callable { TaskResultHelper.resultOf(task) })
            } else {
               // An unfinished task goes through the wrapper built on the dependencies' executor
               // service instead of being read directly.
               DeferredStream(SchedulingLambda(taskWrapper, 2))
            }
            scheduledAction = resultStream
         }
         else -> scheduledAction = (target as Renamable).withName(value as String)
      }

      return scheduledAction
   }
}
