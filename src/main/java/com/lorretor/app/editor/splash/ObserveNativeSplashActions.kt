/*
 * Drives the splash screen by collecting the view model's actions and turning each one into
 * navigation: finishing, opening home, opening a deep link or starting login. Two coroutines run
 * while the activity is at least CREATED. The first starts the view model's start action once it
 * has subscribed. The second passes login results back to the view model, so an OpenLogin action's
 * outcome reaches it.
 */
package com.lorretor.app.editor.splash

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.media4.getParcelableExtraCompat
import app.media4.hasRecentsFlag
import app.media4.isLauncherMainIntent
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxCompletable
import tracing2.ScreenOpenTracker

suspend fun ObserveNativeSplashActions(activity: SplashActivity) {

    // Both child coroutines are cancelled when the lifecycle drops below CREATED and are launched
    // again if it returns there.
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        launch {
            activity.viewModel.actionsFlow
                .onSubscription {
                    activity.benchmarkLogger.onStarted("initialize splash")
                    activity.viewModel.initializeStartAction(
                        activity.intent.getParcelableExtraCompat("deepLinkIntentKey", Intent::class.java)
                            ?: activity.intent,
                        activity.intent.isLauncherMainIntent(),
                        activity.intent.hasRecentsFlag(),
                        false
                    )
                }
                .collect { action ->
                    when (action) {
                        SplashViewModel.SplashAction.Exit -> activity.finish()
                        SplashViewModel.SplashAction.Ignore -> Unit
                        is SplashViewModel.SplashAction.OpenHome -> {
                            with(action) {
                                activity.activityRouter.openHome(activity, skipStartLoader = useSplashLoader)
                                // With the splash loader, the transition is overridden with no
                                // animations, so home replaces the splash without a visible
                                // switch.
                                if (useSplashLoader) {
                                    activity.overridePendingTransition(0, 0)
                                }
                                activity.finish()
                            }
                        }

                        is SplashViewModel.SplashAction.OpenDeepLink -> {
                            // This is true only when the launching intent carries a data URI.
                            activity.performanceContext.prelaunchI = activity.intent.data != null
                            ScreenOpenTracker.getInstance().markDeepLink(isExternal = action.deepLink.trackingInfo.source.isExternal())
                            // The deep link is opened on the IO dispatcher. The activity finishes
                            // on the main thread only once that completes or fails, and the disposable is
                            // held so it can be cleared with the activity.
                            activity.disposables += rxCompletable(Dispatchers.IO) { activity.openDeepLink(action) }
                                .observeOn(activity.schedulers.mainThread())
                                .subscribe({ activity.finish() }, { activity.finish() })
                        }

                        is SplashViewModel.SplashAction.OpenLogin -> activity.loginResultLauncherImpl.launchLogin(action.deepLink)
                    }
                }
        }
        // This runs alongside the actions collector, so login results are still received while
        // actions are being handled.
        launch {
            activity.loginResultLauncherImpl.results.collect { result ->
                activity.viewModel.loginResults.emit(result)
            }
        }
    }
}
