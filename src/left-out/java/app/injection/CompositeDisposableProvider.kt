/*
 * Returns whatever fu.b_2() yields, calling it again on each get(); InstanceHolder.INSTANCE is one
 * shared provider.
 */
package app.injection

class CompositeDisposableProvider : dagger.internal.Factory<Any?> {

    override fun get(): Any? {
        return fu.b_2()
    }

    class InstanceHolder {

        companion object {

            @JvmField
            val INSTANCE = CompositeDisposableProvider()
        }
    }
}
