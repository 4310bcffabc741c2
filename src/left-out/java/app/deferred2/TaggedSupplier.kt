/*
 * Runs a no-argument action chosen by kind and returns its value. The actions are the editor's
 * view model factory, a Braze call for an in-app message event, finishing the error dialog, a swap
 * of an atomic reference, or starting a reload for a view model.
 */
package app.deferred2

import androidx.lifecycle.viewModelScope
import reload.ReloadParams
import com.braze.Braze
import com.braze.events.InAppMessageEvent
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.feature.WebviewErrorDialogActivity
import com.lorretor.crossplatform.generic.feature.GenericXViewModel
import com.lorretor.crossplatform.generic.feature.ReloadRequestedCollector
import java.util.concurrent.atomic.AtomicReference

class TaggedSupplier(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as EditorXV2Activity).viewModelFactory
            1 -> Braze.o1(target as InAppMessageEvent)
            2 -> (target as WebviewErrorDialogActivity).finish()
            3 -> {
                ((target as AtomicReference<Any?>).getAndSet(mt.d_2.INSTANCE) as jt.b_2?)?.a()
                Unit
            }
            else -> {
                val viewModel = target as GenericXViewModel
                // Each reload gets a fresh ReloadParams, passed to a new ReloadRequestedCollector
                // along with the view model's viewModelScope.
                val schedule = ReloadParams()
                dv.h_2.b(viewModel.viewModelScope, null, ReloadRequestedCollector(viewModel, schedule, null), 3)
                Unit
            }
        }
    }
}
