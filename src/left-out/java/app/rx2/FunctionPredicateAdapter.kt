package app.rx2

import com.lorretor.crossplatform.common.plugin.SwitchFunction2
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Adapts an [OptionalWrapper] as a mapper and a [SwitchFunction2] as a predicate.
 *
 * Note that this implementation is fragile in that it assumes the caller has passed
 * the matching kind of [target] for the method used, so it is unchecked.
 */
class FunctionPredicateAdapter(val target: Any) : Function<Any, Any>, Predicate<Any> {
    override fun apply(p0: Any): Any = (target as OptionalWrapper).invoke(p0)
    /**
     * A target of the other type, or a non-Boolean result, fails with ClassCastException.
     */
    override fun test(p0: Any): Boolean = (target as SwitchFunction2).invoke(p0) as Boolean
}
