/*
 * Supplies one value from a wrapped target, picked by kind: the clipboard manager from a
 * ClipboardService's context, a stream over persisted bytes, the result of a call on the target,
 * or an activity's view model factory.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.ClipboardManager
import com.lorretor.crossplatform.invoice.feature.InvoiceXActivity
import com.lorretor.export.persistance.PersistableMedia
import java.io.ByteArrayInputStream

class SwitchingSupplier(private val target: Any, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val systemService = (target as ClipboardService).context.getSystemService("clipboard")
            // The safe cast yields null instead of throwing when the service is missing or of
            // another type.
            systemService as? ClipboardManager
        }
        1 -> ByteArrayInputStream((target as PersistableMedia.Bytes).data)
        2 -> com.braze.managers.f.b(target as com.braze.managers.d)
        else -> (target as InvoiceXActivity).viewModelFactory
    }
}
