/*
 * Declares three time readings that implementations supply behind one interface.
 */
package app.clock

interface Clock {
    fun nanoTime(): Long

    fun currentTimeMillis(): Long

    fun elapsedRealtime(): Long
}
