/*
 * Case 0 builds a Resource2.MultiResource from key and the string argument; any other index calls
 * UserJavascriptInterfaceBase.r.
 */
package app.video.data

import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import layers.Resource2

internal class KeyedFunction(
	@JvmField val key: String?,
	@JvmField val caseIndex: Int
) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any? {
		return when (caseIndex) {
			0 -> {
				// key must be non-null here, or this throws.
				Resource2.MultiResource(key!!, it as String)
			}
			else -> {
				UserJavascriptInterfaceBase.r(key, it as BrazeUser)
			}
		}
	}
}
