/*
 * Runs one no-argument callback chosen by selector, casting target to whatever that branch expects
 * and passing it to a UriUtils, request, data store, or manager helper. Branch 3 instead closes
 * the editor through its view model. A target of the wrong type for the selector fails with
 * ClassCastException.
 */
package app.lambdas

import com.braze.enums.DataStoreKey
import com.braze.managers.h0 as h0_2
import com.braze.models.k as k_2
import com.braze.requests.framework.f as f_2
import com.braze.storage.ServerConfigDataStoreProvider
import com.braze.ui.support.UriUtils
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2ViewModel
import kotlin.jvm.internal.Ref

/** Runs one of several small callbacks, chosen by [selector], on [target]. */
class SwitchFunction0(@JvmField val target: Any?, @JvmField val selector: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val target = this.target
        return when (selector) {
            0 -> UriUtils.c(target as Ref.ObjectRef<*>)

            1 -> f_2.b(target as com.braze.models.response.a)

            2 -> ServerConfigDataStoreProvider.Companion.c(target as DataStoreKey)

            3 -> {
                val activity = target as EditorXV2Activity
                // Closing is requested by emitting Close on the view model's event stream rather
                // than by calling finish here.
                activity.viewModel.events.onNext(EditorXV2ViewModel.Event.Close)
                Unit
            }

            else -> h0_2.b(target as k_2)
        }
    }
}
