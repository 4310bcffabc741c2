/*
 * Adapts two callbacks behind one class. apply passes its value to a Callback target when id is 0,
 * or to a FileClientErrorHandler target for any other id. onRemoteConfigUpdateFinished hands the
 * target and sdk to AFa1zSDK.a.
 */
package app.invitation

import com.appsflyer.internal.AFa1zSDK
import com.appsflyer.internal.AFf1qSDK
import com.appsflyer.internal.AFf1sSDK
import io.reactivex.functions.Function
import app.video.data.FileClientErrorHandler

class InvitationMapper(private val target: Any, private val id: Int) :
    Function<Any, Any?>, AFf1sSDK {
    override fun apply(value: Any): Any? {

        return when (id) {
            0 -> (target as Callback).invoke(value)
            else -> (target as FileClientErrorHandler).invoke(value)
        }

    }

    override fun onRemoteConfigUpdateFinished(sdk: AFf1qSDK?) {
        AFa1zSDK.a(target as AFa1zSDK, sdk)
    }
}
