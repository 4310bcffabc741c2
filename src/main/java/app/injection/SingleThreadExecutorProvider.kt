/*
 * Each get() creates a new single-thread ExecutorService that runs tasks one at a time; the shared
 * INSTANCE provider keeps no reference to it, so the receiver owns its shutdown.
 */
package app.injection

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SingleThreadExecutorProvider : dagger.internal.Factory<Any?> {

    override fun get(): Any? {
        val service: ExecutorService = Executors.newSingleThreadExecutor()
        dagger.internal.Preconditions.checkNotNullFromProvides(service)
        return service
    }

    class InstanceHolder {

        companion object {

            @JvmField
            val INSTANCE = SingleThreadExecutorProvider()
        }
    }
}
