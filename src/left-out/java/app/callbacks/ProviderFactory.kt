/*
 * Factory whose get() reads one value from the source provider and builds a dependency from it,
 * chosen by selector: an AlipayModule with a new Schedulers, the result of az.a_2 on an
 * ObjectMapper, or a CoreServiceWrapper.
 */
package app.callbacks

import app.core.CoreService
import scheduling.Schedulers
import app.wrapping.CoreServiceWrapper
import com.lorretor.alipay.AlipayModule
import com.lorretor.alipay.AlipayResultManager
import com.fasterxml.jackson.databind.ObjectMapper
import dagger.internal.Factory
import dagger.internal.Provider

/** Builds one of several dependencies from [source]; [selector] picks which. */
class ProviderFactory(@JvmField val source: Provider<*>, @JvmField val selector: Int) : Factory<Any> {
    override fun get(): Any {
        return when (selector) {
            0 -> {
                // A new Schedulers is created on every get() call; only the result manager comes
                // from the source provider.
                val schedulers = Schedulers()
                val resultManager = source.get() as AlipayResultManager
                AlipayModule(schedulers, resultManager)
            }

            1 -> {
                val mapper = source.get() as ObjectMapper
                az.a_2(mapper)
            }

            else -> {
                // Every selector other than 0 or 1 lands here, so the source must then supply a
                // CoreService or the cast throws ClassCastException.
                val service = source.get() as CoreService
                CoreServiceWrapper(service)
            }
        }
    }
}
