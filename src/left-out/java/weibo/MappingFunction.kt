/*
 * Adapts one of two wrapped functions to MapFunction by casting on kind: 0 means ResultMapper and
 * any other value means ShareFileResultHandler, so a mismatched pair fails with
 * ClassCastException.
 */
package weibo

import functions.MapFunction
import localexport.ResultMapper
import app.filedrop.ShareFileResultHandler

class MappingFunction(
    val function: Function1<*, *>,
    val kind: Int,
) : MapFunction<Any, Any> {
    // kind selects which kind of wrapped function is applied
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = when (kind) {
        0 -> (function as ResultMapper).invoke(value)
        else -> (function as ShareFileResultHandler).invoke(value)
    }
}
