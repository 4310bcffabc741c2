/*
 * Contract for objects that can render themselves as a descriptive string.
 */
package app.media4

interface Describable {

    fun describe(): String
}
