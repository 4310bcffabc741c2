/*
 * Identifiable that returns the given string unchanged as its id.
 */
package app.video.model

import session.Identifiable

class StringId(private val id: String): Identifiable {
    override fun id(): String = id
}
