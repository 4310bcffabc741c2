/*
 * Adapts one untyped target to several callback interfaces, choosing by kind how apply reads it;
 * the other interface methods ignore kind, with test always calling target as a MappingFunction
 * and onResult calling it as a two-argument lambda.
 */
package localexport

import android.net.Uri
import media.ResolvedUri

@Suppress("UNCHECKED_CAST")
class DelegatingAdapter(
    private val target: Any?,
    private val kind: Int,
) : io.reactivex.functions.Function<Any, Any>, mo.d_2<Any>, io.reactivex.functions.Predicate<Any> {

    override fun a(container: mo.t_2): Any? = target

    /**
     * Kinds 0 and 3 behave the same; kind 1 and any unlisted kind take the Uri branch.
     */
    override fun apply(value: Any): Any =
        when (kind) {
            0 -> (target as MappingFunction).invoke(value)
            2 -> (target as (Any) -> Boolean).invoke(value)
            3 -> (target as MappingFunction).invoke(value)
            else -> {
                // Any error falls back to the plain uri
                val uri = target as Uri?
                ResolvedUri(uri!!, null)
            }
        }

    fun onResult(value: Any?, error: Throwable?) {
        (target as (Any?, Throwable?) -> Any?).invoke(value, error)
    }

    override fun test(value: Any): Boolean = (target as MappingFunction).invoke(value) as Boolean
}
