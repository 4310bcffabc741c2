package app.rx2

import app.media.MediaResultAdapter
import app.media4.Optional
import com.lorretor.crossplatform.common.plugin.CallbackAdapter
import layers.Layer

fun <T> io.reactivex.Observable<Optional<T>>.optionalValues(): ut.d0_2<Optional<T>, T> {
    // OptionalPayloadGetter checks presence before OptionalFirstGetter unwraps each value.
    val present = ut.p_2(this, MediaResultAdapter(OptionalPayloadGetter()))
    return ut.d0_2(present, CallbackAdapter(OptionalFirstGetter(), 1))
}

/**
 * Flat-maps each value with [mapper], completing empty where the mapper returns null.
 */
fun <T, R> io.reactivex.Maybe<T>.flatMapWith(
        mapper: (T) -> R?
): st.m_2<T, R> {
    // The untyped handler is cast to a typed mapping; its apply delegates to a kind 0
    // ComposedVideoMapper that calls mapper.
    @Suppress("UNCHECKED_CAST")
    val outerMapping = WeChatAuthResponseHandler(
            ComposedVideoMapper(mapper, 0), 0
    ) as io.reactivex.functions.Function<T, io.reactivex.ObservableSource<R>>
    return st.m_2(this, outerMapping)
}


fun <T> T?.justOrEmpty(): io.reactivex.Maybe<T> {
    // A null receiver yields the shared empty Maybe, never a wrapped null.
    @Suppress("UNCHECKED_CAST")
    return if (this != null) io.reactivex.Maybe.just(this) else io.reactivex.Maybe.empty<T>()
}


fun Layer?.justOrEmptyFlow(): io.reactivex.Observable<*> =
        if (this != null) ut.c0_2(this) else ut.o_2.a
