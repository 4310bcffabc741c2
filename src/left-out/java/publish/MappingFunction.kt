/*
 * Adapts a stored Kotlin function to RxJava's Function, casting it to one of two concrete types
 * before calling it.
 */
package publish

import com.lorretor.crossplatform.common.plugin.SystemPropertyFunction
import io.reactivex.functions.Function

class MappingFunction<T: Any, R: Any?>(
    private val function: Function1<*, *>,
    private val kind: Int
) : Function<T, R> {
    override fun apply(t: T): R {
        // kind selects which wrapped function is applied
        val ret = when(kind) {
            // A kind of 0 paired with a function that is not an ImageCompressor throws
            // ClassCastException.
            0 -> (function as ImageCompressor).invoke(t)
            else -> (function as SystemPropertyFunction).invoke(t)
        }
        return ret as R
    }
}
