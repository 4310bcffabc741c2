package comparison

/**
 * Swaps the operands before compareTo; reversed returns NaturalOrder, so reversing twice restores
 * natural order.
 */
internal object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrder
    }
}
