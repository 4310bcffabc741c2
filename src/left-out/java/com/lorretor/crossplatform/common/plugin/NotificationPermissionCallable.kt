/*
 * Runs one of two unrelated jobs chosen by kind. Kind 0 reads the notification permission state
 * through a host permissions service. Any other kind casts the target and returns a size.
 */
package com.lorretor.crossplatform.common.plugin

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.lorretor.crossplatform.dto.HostPermissionsProto.PermissionSetState
import java.util.concurrent.Callable

/** Callable shared by two call sites; [kind] selects which one runs. */
class NotificationPermissionCallable(
    val target: Any,
    val kind: Int
) : Callable<Any> {

    override fun call(): Any = when (kind) {
        0 -> {
            val service = target as HostPermissionsServiceImpl
            val activity: AppCompatActivity = service.activity
            // Enabled notifications map to GRANTED and disabled ones always map to DENIED_FOREVER,
            // wrapped in a Single that emits immediately.
            io.reactivex.Single.just(
                if (NotificationManagerCompat.from(activity)
                        .areNotificationsEnabled()
                ) PermissionSetState.GRANTED
                else PermissionSetState.DENIED_FOREVER
            )
        }
        else -> (target as io.sentry.h5_2.a_2).a().size
    }
}
