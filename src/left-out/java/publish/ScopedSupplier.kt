package publish

import app.export2.PersistedExport
import io.sentry.b6

// source is an ActionFactory when used through apply and a b6 when used through d
class ScopedSupplier(private val source: Any) : io.reactivex.functions.Function<Any, io.reactivex.CompletableSource>, io.sentry.util.j_2.a_2<Any?> {
    override fun apply(t: Any): io.reactivex.CompletableSource {
        // The input must be a PersistedExport and the source an ActionFactory, otherwise the cast
        // throws.
        return (source as ActionFactory)(t as PersistedExport)
    }

    override fun d(): Any? {
        return b6.d(source as b6)
    }
}
