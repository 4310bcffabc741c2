/*
 * Converts a value according to kind.
 */
package publish

import app.share2.ShareOutcome

class ValueFunction<in T, out R>(
    private val kind: Int
): Function1<T,R> {
    override fun invoke(value: T): R {
        val ret = when(kind) {
            0 -> value == ShareOutcome.ShareCancelled
            else -> "%02x".format(value)
        }
        return ret as R
    }
}
