/*
 * Lets one untyped delegate act as an RxJava Function, a two-argument function and a
 * container-based factory. The one-argument apply casts the delegate by variant, the two-argument
 * apply treats it as a PairFunction, and a() uses it as an executor key. A delegate of the wrong
 * type fails with ClassCastException only when it is called.
 */
package app.blobstorage

import android.content.Context
import app.analytics.PairFunction
import app.features.SourceFunction
import app.publish.NativePublishFunction
import java.util.concurrent.Executor

/** Adapter whose delegate type is selected by [variant]. */
class DelegatingFunction(val delegate: Any, val variant: Int) :
        io.reactivex.functions.Function<Any, Any?>, mo.d_2<Any>, lt.b_2<Any, Any, Any?> {

    override fun a(container: mo.t_2): Any {
        @Suppress("UNCHECKED_CAST")
        val executorKey = delegate as mo.s_2<Executor>
        return ip.d_2(
            container.get(Context::class.java),
            container.get(ho.f_2::class.java).d(),
            container.d(mo.s_2.a(ip.e_2::class.java)),
            container.c(qp.g_2::class.java),
            container.e(executorKey)
        )
    }

    /**
     * Variant 1 and every unlisted variant both treat the delegate as a NativePublishFunction.
     */
    override fun apply(p0: Any): Any? =
        when (variant) {
            0 -> (delegate as ThrowableIgnoringFunction).invoke(p0)
            1 -> (delegate as NativePublishFunction).invoke(p0)
            2 -> (delegate as SourceFunction).invoke(p0)
            else -> (delegate as NativePublishFunction).invoke(p0)
        }

    override fun apply(p0: Any, p1: Any): Any? = (delegate as PairFunction).invoke(p0, p1)
}
