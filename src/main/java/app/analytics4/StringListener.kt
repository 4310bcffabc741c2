/*
 * A fun interface, so a Kotlin lambda taking one String can be passed as a StringListener.
 */
package app.analytics4

fun interface StringListener {
    fun accept(nakedString: String)
}
