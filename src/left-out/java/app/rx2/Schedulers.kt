/*
 * Hands out schedulers from shared holders; the single-thread one wraps a new executor on every
 * call.
 */
package app.rx2

import gt.p_2
import java.util.concurrent.Executors

class Schedulers {
    fun computationScheduler(): p_2 = eu.a_2.b
    fun ioScheduler(): p_2 = eu.a_2.c

    fun singleThreadScheduler(): xt.d_2 = xt.d_2(Executors.newSingleThreadExecutor())

    fun mainThreadScheduler(): ht.b_2 = ht.a_2.a ?: throw NullPointerException("scheduler == null")
}
