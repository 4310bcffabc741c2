package app.phoneauth

import android.app.Activity

/**
 * Used as a sequence filter to find the first Activity among wrapped contexts.
 */
object IsActivityPredicate : (Any?) -> Boolean {

    override fun invoke(p1: Any?): Boolean = p1 is Activity
}
