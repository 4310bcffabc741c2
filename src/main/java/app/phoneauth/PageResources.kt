/*
 * Pairs an Android Context with a localized string formatter for page code; getInteger reads an
 * integer resource through that context's resources.
 */
package app.phoneauth

import android.content.Context
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree

class PageResources(
    val context: Context,
    val strings: LocalizedStringFormatter
) {

    fun getInteger(id: Int): Int {
        return context.resources.getInteger(id)
    }

    companion object {
        private val LOG = TagLogTree(PageResources::class.java.simpleName)
    }
}
