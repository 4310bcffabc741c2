/*
 * Declares a one-method callback whose run takes no arguments and returns nothing.
 */
package analytics

interface Action {
    fun run()
}
