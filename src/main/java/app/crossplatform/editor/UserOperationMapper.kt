/*
 * Maps a value by kind. Kind 0 closes an okhttp Response, which is the mapper ApiRequestFactory
 * uses. Any other kind converts an editor UserOperation into the analytics UserOperation proto,
 * keeping name and timestamp.
 */
package app.crossplatform.editor

import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto
import com.lorretor.editor.crossplatform.proto.UserOperation
import okhttp3.Response

class UserOperationMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> (param as Response).close()
            else -> {
                val operation = param as UserOperation
                val name = operation.name
                val timestamp = operation.timestamp
                val type = operation.type
                CrossplatformEventAnalyticsProto.UserOperation(
                        name = name,
                        timestamp = timestamp,
                        type = type.takeIf { it.isNotEmpty() }
                )
            }
        }
    }
}
