/*
 * Returns zy.f_2(0) on each get(), the type ApiServiceProvider2 expects from its third source in
 * branch 0; INSTANCE is shared.
 */
package app.injection

class RxJava2CallAdapterFactoryProvider : dagger.internal.Factory<Any?> {

    override fun get(): Any? {
        return zy.f_2(0)
    }

    class InstanceHolder {

        companion object {

            @JvmField
            val INSTANCE = RxJava2CallAdapterFactoryProvider()
        }
    }
}
