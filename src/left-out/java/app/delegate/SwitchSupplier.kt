/*
 * Each call casts target to whatever its type code expects and returns one value. A target that
 * does not match its code throws ClassCastException, so both constructor values must be chosen
 * together.
 */
package app.delegate

import com.braze.enums.DataStoreKey
import com.braze.managers.h0 as h0_2
import com.braze.models.response.g as g_2
import com.braze.requests.framework.f as f_2
import com.braze.storage.ServerConfigDataStoreProvider
import com.braze.ui.BrazeWebViewClient
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity

// Runs one of several small suppliers, chosen by type.
class SwitchSupplier(private val target: Any, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Codes 0 to 3 have their own branches; every other value, negatives included, treats
        // target as a list.
        return when (type) {
            0 -> f_2.b(target as g_2)
            1 -> ServerConfigDataStoreProvider.Companion.g(target as DataStoreKey)
            2 -> (target as EditorXV2Activity).eyedropperViewModelFactory
            3 -> BrazeWebViewClient.e(target as BrazeWebViewClient)
            else -> h0_2.a(target as List<*>)
        }
    }
}
