package app.rx2

/**
 * Kind 0 tests whether the value is `true`; any other kind turns an error into
 * a Single of an empty list.
 */
class BooleanOrEmptyMapper(val kind: Int) : (Any) -> Any {
    override fun invoke(it: Any): Any = when (kind) {
        // Compares with true, so false and non-Boolean values both map to false.
        0 -> it == true
        else -> io.reactivex.Single.just(emptyList<Any>())
    }
}
