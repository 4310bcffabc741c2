/*
 * Hosts a web-based login page on top of WebXActivity and lets LoginXViewModel decide what
 * happens. On restore it subscribes to the view model's UI state and event streams before handing
 * it the intent's login argument and deep link, so a stream that does not replay still delivers
 * what that call emits. UI state only drives the splash loader. Events set the result and finish,
 * show snackbars, load or reload the page, and route the user on. Page callbacks, reload requests,
 * native auth and OAuth events and locale changes flow back to the view model, and every
 * subscription is cleared on destroy.
 */
package com.lorretor.crossplatform.auth.feature.v2

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import app.login.AuthSuccessHostService as AuthPlugin
import com.lorretor.crossplatform.auth.feature.R
import com.lorretor.crossplatform.common.plugin.OauthPlugin
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.deeplink.DeepLink
import common.ClearAppConfig
import app.login2.LoaderState
import databinding.ActivityLoginxBinding
import helper.CrossplatformHelper
import com.lorretor.app.editor.ActivityInflater
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.bridge2.CapabilityEvents as NativePlugin
import reload.ReloadParams
import app.deeplink2.DeepLinkRouter
import security.SecureWindowSetting
import app.preferences.UserContextManager
import util.getLocale
import app.media4.getParcelableExtraCompat
import app.viewmodel.ViewModelFactory
import androidx.core.view.isVisible
import app.snackbar.fadeOut
import navigation.DeepLinkNavigator as AuthNavigator
import java.util.Locale

class LoginXActivity : WebXActivity() {
    companion object {
        const val NONE = 0
    }

    @Inject
    lateinit var activityInflater: ActivityInflater

    @Inject
    lateinit var crossplatformHelper: CrossplatformHelper

    @Inject
    lateinit var deepLinkRouter: DeepLinkRouter

    @Inject
    lateinit var authNavigator: AuthNavigator

    @Inject
    lateinit var secureWindowSetting: SecureWindowSetting

    @Inject
    internal lateinit var viewModelProvider: ViewModelFactory<LoginXViewModel>

    @Inject
    lateinit var clearAppConfig: ClearAppConfig

    @Inject
    lateinit var userContextManager: UserContextManager

    /**
     * Set in createRootLayout; render and snackbar events read it, so reaching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityLoginxBinding
    // The view model's streams are RxJava 3; their subscriptions end with the screen.
    private val destroyDisposables = CompositeDisposable()
    /**
     * Created lazily on first access with the injected factory, so it must not be touched before
     * injection has run.
     */
    private val viewModel by viewModels<LoginXViewModel> { viewModelProvider }
    /**
     * Locale last seen, held so onConfigurationChanged can pass the old and new one together.
     */
    private var currentLocale: Locale? = null
    private val snackbars = app.snackbar.SnackbarQueue()

    override fun createRootLayout(): FrameLayout {
        // Inflated through the injected inflater; the binding is kept for later views and its web
        // view container becomes the root layout.
        val binding = ActivityLoginxBinding.bind(activityInflater.inflate(this, R.layout.activity_loginx))
        this.binding = binding
        return binding.webviewContainer
    }

    override fun onRestoreWebState(savedInstanceState: Bundle?) {
        // Fresh start without a user context: drop the stored app config
        if (!userContextManager.isUserContextValid() && savedInstanceState == null) {
            clearAppConfig.clear()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        currentLocale = getLocale(resources.configuration)
        secureWindowSetting.applySecureFlag(this)

        // hide() hands out a wrapper, so the activity only observes and cannot cast back to the
        // view model's source.
        destroyDisposables += viewModel.uiState
            .hide()
            .subscribe(this::render)

        destroyDisposables += viewModel.events
            .hide()
            .subscribe(this::onEventShown)

        viewModel.initLoginXViewModel(
            intent.getParcelableExtraCompat("loginXArgument", LoginXArgument::class.java),
            intent.getParcelableExtraCompat("DEEPLINK_EXTRAS_KEY", DeepLink::class.java)
        )
    }

    private fun onEventShown(event: LoginXViewModel.Event) {
        // ShowDialog is ignored here; snackbars show, the page loads, reloads and the signed-in user moves on.
        when (event) {
            is LoginXViewModel.Event.ShowDialog -> {
            }
            // A login started for a result hands it to its caller; with no result code none is set (cancelled).
            is LoginXViewModel.Event.Exit -> {
                // For example, Exit(result = RESULT_OK, fromSignUp = null) sets RESULT_OK with
                // from_signup false, since only an explicit true counts.
                event.result?.let { code ->
                    setResult(code, Intent().putExtra("from_signup", event.fromSignUp == true)
                        .apply { event.suggestedDeepLink?.let { putExtra("suggested_deeplink", it) } })
                }
                // Runs whether or not a result was set.
                finish()
            }
            is LoginXViewModel.Event.SnackbarEvent -> snackbars.onEvent(binding.root, event.snackbar)
            is LoginXViewModel.Event.LoadUrl -> loadUrl(event.url)
            is LoginXViewModel.Event.Reload -> reloadPage(event.reloadParams)
            // As the deep link below: a new task, so the login screen is not left behind.
            is LoginXViewModel.Event.NavigateToHome -> authNavigator.navigate(
                this, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, false, false
            )
            is LoginXViewModel.Event.NavigateToDeepLink ->
                lifecycleScope.launch {
                    deepLinkRouter.open(
                        this@LoginXActivity,
                        event.deeplink,
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                        event.fromSignUp
                    )
                }
        }
    }

    override fun onPreparePage() {
        viewModel.onPreparePage()
    }

    override fun onPageStopped() {
        viewModel.onPageStopped()
    }

    override fun onPreloadPage() {
        viewModel.onPreloadPage()
    }

    override fun requestReload(reloadParams: ReloadParams) {
        viewModel.reload(reloadParams)
    }

    /**
     * clear() disposes both subscriptions, so no render or event reaches a destroyed screen.
     */
    override fun onDestroyInternal() = destroyDisposables.clear()

    override fun onNativeEvent(event: NativePlugin.Event) {
        if (event is AuthPlugin.AuthSuccessResult) {
            // The forResult extra defaults to false when the intent lacks it.
            viewModel.onAuthResult(
                event,
                intent.getBooleanExtra("forResult", false)
            )
        }
        if (event is OauthPlugin.OauthError) {
            viewModel.onStrokeHoldResult(event.result)
        }
    }

    private fun render(uiState: LoginXViewModel.UiState) {
        when (uiState.loaderState) {
            LoaderState.HIDDEN -> binding.loadingViewSplash.apply {
                // Fades only a visible splash, so repeated HIDDEN states do not restart the fade.
                if (isVisible) {
                    fadeOut()
                }
            }
            LoaderState.SPLASH_LOADER -> binding.loadingViewSplash.apply {
                isVisible = true
                // Opacity is reset to full so the splash shows whatever an earlier fade left.
                alpha = 1f
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val deeplink = intent.getParcelableExtraCompat("loginXArgument", LoginXArgument::class.java)
        // Old and new locale are passed side by side, so the view model can tell a real switch,
        // such as en-US then fr-FR, from a change that left the locale alone.
        viewModel.onConfigurationChanged(
            currentLocale,
            getLocale(newConfig),
            deeplink
        )
        // Updated after the call so the next change is compared with this one.
        currentLocale = getLocale(newConfig)
    }
}
