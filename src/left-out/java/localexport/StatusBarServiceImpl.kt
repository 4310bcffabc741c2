/*
 * Serves the cross-platform request that sets the status bar's content colour on the host
 * activity's window. "light" means light content, so the window's light-status-bar appearance is
 * switched off, while "dark" switches it on; any other value produces an IllegalArgumentException.
 * The work is built inside qt.b_2 and handed, with the main-thread scheduler, to du.d_2.d together
 * with two lambdas that route the outcome to the callback.
 */
package localexport

import androidx.core.view.WindowInsetsControllerCompat
import app.bridge2.BaseCrossplatformService
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.home.dto.StatusBarProto.SetStatusBarContentColourRequest
import com.lorretor.crossplatform.home.dto.StatusBarProto.SetStatusBarContentColourResponse
import com.lorretor.crossplatform.publish.dto.StatusBarHostServiceClientProto.StatusBarService
import scheduling.Schedulers

class StatusBarServiceImpl(
    private val schedulersProvider: Schedulers,
    options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options),
    StatusBarService {
    override val setStatusBarContentColour:
        Processor<SetStatusBarContentColourRequest, SetStatusBarContentColourResponse> =
        object : Processor<SetStatusBarContentColourRequest, SetStatusBarContentColourResponse> {
            override fun invoke(
                arg: SetStatusBarContentColourRequest,
                callback: ResultCallback<SetStatusBarContentColourResponse>,
                context: CallContext?,
            ) {
                du.d_2.d(
                    qt.b_2 { emitter ->
                        when (arg.colour) {
                            "light" -> {
                                // A new controller is built on each call from the activity's
                                // window and decor view; nothing is cached between calls.
                                val windowInsetsController =
                                    WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                                windowInsetsController.isAppearanceLightStatusBars = false
                                emitter.b()
                            }
                            "dark" -> {
                                val windowInsetsController =
                                    WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                                windowInsetsController.isAppearanceLightStatusBars = true
                                emitter.b()
                            }
                            else -> {
                                // Matching is exact and case-sensitive, so values such as "Light"
                                // or "DARK" end up here.
                                val error =
                                    IllegalArgumentException(
                                        "The specified color is not supported on Android hosts.")
                                // Errors the subscriber can no longer receive go to the global handler
                                if (!emitter.c(error)) {
                                    cu.a_2.b(error)
                                }
                            }
                        }
                    }
                        .h(schedulersProvider.mainThread()),
                    {
                        // The error lambda rejects the callback with the throwable it receives.
                        callback.reject(it)
                    },
                    {
                        // Success resolves the callback with SetStatusBarContentColourResponse and
                        // null as the second argument.
                        callback.resolve(SetStatusBarContentColourResponse, null)
                    })
            }
        }
}
