/*
 * Contract for objects exposing a string identifier through id().
 */
package session

interface Identifiable {
    fun id(): String
}
