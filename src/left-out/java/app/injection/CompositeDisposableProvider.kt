package app.injection

/**
 * Stateless, so the single INSTANCE below can be shared.
 */
class CompositeDisposableProvider : es.e_2<Any?> {

    override fun get(): Any? {
        // Returns a fresh fu.b_2 on every call.
        return fu.b_2()
    }

    class InstanceHolder {

        companion object {

            @JvmField
            val INSTANCE = CompositeDisposableProvider()
        }
    }
}
