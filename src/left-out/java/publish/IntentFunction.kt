/*
 * Builds a result from the stored value and the input, picking the recipe by kind.
 */
package publish

import android.content.Intent
import media.ExportRequest
import media.MediaUris

class IntentFunction<in T, out R>(
    private val value: Any?,
    private val kind: Int
) : Function1<T,R> {
    override fun invoke(p1: T): R {
        val ret = when(kind) {
            // Kind 0 ignores the input and throws if the stored Intent is null.
            0 -> (value as Intent?)!!
            // Copies the stored Intent so the original keeps its package unset.
            1 -> Intent(value as Intent).setPackage(p1 as String)
            else -> MediaUris.create(p1 as String, MediaUris.of((value as ExportRequest).uri))
        }
        return ret as R
    }
}
