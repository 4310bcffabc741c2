/*
 * A predicate that keeps samples whose Long is strictly below threshold; the Double is ignored.
 */
package app.videoui

class FpsSampleFilter(private val threshold: Long) : (kotlin.Pair<kotlin.Long, kotlin.Double>) -> kotlin.Boolean {
    override fun invoke(sample: kotlin.Pair<kotlin.Long, kotlin.Double>): kotlin.Boolean {
        return sample.first < threshold
    }
}
