/*
 * Compares nullable values: the same reference, including two nulls, gives 0; null sorts first;
 * otherwise compareTo decides.
 */
package comparison

internal object CompareUtils {
    @JvmStatic
    fun <T : Comparable<*>> compareNullable(comparable1: T?, comparable2: T?): Int {
        if (comparable1 === comparable2) return 0
        if (comparable1 == null) return -1
        if (comparable2 == null) return 1
        return (comparable1 as Comparable<Any>).compareTo(comparable2 as Any)
    }
}
