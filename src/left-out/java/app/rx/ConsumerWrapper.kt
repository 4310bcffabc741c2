package app.rx

import functions.Consumer2

/** Wraps a lambda as a [Consumer2]. */
public class ConsumerWrapper<in T>(val function: (T) -> Unit) : Consumer2<T> {
    /**
     * Anything the lambda throws reaches the caller of accept unchanged.
     */
    override fun accept(t: T) {
        function(t)
    }
}
