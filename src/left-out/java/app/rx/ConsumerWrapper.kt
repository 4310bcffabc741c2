package app.rx

import io.reactivex.functions.Consumer

/** Wraps a lambda as a [Consumer2]. */
public class ConsumerWrapper<in T>(val function: (T) -> Unit) : Consumer<T> {
    /**
     * Anything the lambda throws reaches the caller of accept unchanged.
     */
    override fun accept(t: T) {
        function(t)
    }
}
