/*
 * Kind 0 ignores its argument and returns the default UserOperations. Other kinds cast the
 * argument to ClientConfig and return its UI analytics, or null when getuiConfig is null.
 */
package app.injection

import com.lorretor.dynamicconfig.dto.`ClientConfigProto$ClientConfig`
import com.lorretor.editor.crossplatform.proto.UserOperations

class ConfigMapper(@JvmField val kind: Int) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? =
        when(kind) {
        0 -> UserOperations.getDefaultInstance()
        else -> (p1 as `ClientConfigProto$ClientConfig`).getuiConfig?.analytics
    }
}
