/*
 * Fits three unrelated one-argument behaviours into the single (P1) -> R type, chosen by the
 * dispatchReceiver code fixed at construction.
 */
package app.video.data

import app.login.AuthSuccessHostService
import app.login.NotifyAuthSuccessCall
import com.braze.models.IBrazeLocation
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto
import org.json.JSONObject

// A single function type shared by several call sites; dispatchReceiver selects the behaviour.
class DispatchFunction2<P1, R>(val target: Any?, val dispatchReceiver: Int) : (P1) -> R {
    /**
     * Code 0 applies target to p1 as a JSONObject transform, 1 calls p_2.a with target and p1, and
     * any other code passes a NotifyAuthSuccessCall to vt.c_2; a target or p1 of the wrong class
     * raises ClassCastException.
     */
    override fun invoke(p1: P1): R =
        when (dispatchReceiver) {
            0 -> {
                target as (JSONObject) -> JSONObject
                target(p1 as JSONObject) as R
            }

            1 -> {
                target as com.braze.managers.p_2
                com.braze.managers.p_2.a(target, p1 as IBrazeLocation) as R
            }

            else -> {
                target as AuthSuccessHostService
                vt.c_2(
                    NotifyAuthSuccessCall(
                        p1 as AuthSuccessServiceProto.NotifyAuthSuccessRequest,
                        target
                    )
                ) as R
            }
        }
}
