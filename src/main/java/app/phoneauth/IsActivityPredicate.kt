/*
 * True only for Activity instances; used to find the hosting activity among wrapped contexts.
 */
package app.phoneauth

import android.app.Activity

object IsActivityPredicate : (Any?) -> Boolean {

    override fun invoke(candidate: Any?): Boolean = candidate is Activity
}
