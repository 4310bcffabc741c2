/*
 * Runs the login start screen: phone and email buttons open their own screens, while the social
 * login buttons, error snackbars and the loading spinner are all driven by the view model. In
 * onCreateInternal the screen wires the views, subscribes to the view model's streams and attaches
 * the login router before handing it the launch intent. Once a login state and service worker
 * readiness have both arrived, the screen routes onward and closes itself. The lifecycle callbacks
 * pass SDK results, new intents and loading resets back to the same view model.
 */
package com.lorretor.app.editor.login.start

import androidx.core.text.HtmlCompat
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import cn.canva.editor.R
import com.lorretor.app.editor.login.email.EmailActivity
import com.lorretor.app.editor.login.phone.PhoneActivity
import com.lorretor.common.feature.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import f4.b0.ViewHelpers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider
import shared.app.common.device.WebXDeviceDetector
import shared.app.common.routing.activity.ActivityRouter
import shared.app.common.routing.deeplink.DeepLinkRouter
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import shared.app.editor.main.databinding.ActivityChinaStartBinding
import shared.app.editor.main.login.start.AttachCallback
import shared.app.editor.main.login.start.LoginEvent
import shared.app.editor.main.login.start.LoginEventMapper
import shared.app.editor.main.login.start.ServiceWorkerInstalledMapper
import shared.app.editor.main.login.start.ServiceWorkerRegistration
import shared.app.editor.main.login.start.StartViewModel
import shared.app.editor.main.login.start.UiState

class StartActivity : BaseActivity() {

    @Inject lateinit var viewModelFactory: Provider<ViewModelFactory<StartViewModel>>

    private val viewModel: StartViewModel by viewModels { viewModelFactory.get() }

    @Inject lateinit var activityInflater: ActivityInflater
    @Inject lateinit var deepLinkRouter: DeepLinkRouter
    @Inject lateinit var activityRouter: ActivityRouter
    @Inject lateinit var webXDeviceDetector: WebXDeviceDetector

    /**
     * Neither URL is set in this class, so both must be assigned before onCreateInternal formats
     * the terms text; reading an unset lateinit throws.
     */
    lateinit var privacyPolicyUrl: String
    lateinit var termsOfUseUrl: String

    private lateinit var binding: ActivityChinaStartBinding
    private var snackbar: Snackbar? = null

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        if (webXDeviceDetector.isWebViewDevice()) {
            setTheme(R.style.LoginThemeNoAnimation)
        }

        binding = ActivityChinaStartBinding.bind(activityInflater.inflate(this, R.layout.activity_china_start))
        binding.loginPhone.setOnClickListener { startActivity(Intent(this, PhoneActivity::class.java)) }
        binding.loginEmail.setOnClickListener { EmailActivity.start(this, intent, null) }
        // The string resource is a format with two placeholders, filled in the order terms URL
        // then privacy URL, and the result is parsed as HTML so its links are real anchors.
        binding.termsOfUse.text =
                HtmlCompat.fromHtml(getString(R.string.start_terms_and_conditions).format(termsOfUseUrl, privacyPolicyUrl), HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Without LinkMovementMethod the parsed anchors would render but ignore taps.
        binding.termsOfUse.movementMethod = LinkMovementMethod.getInstance()

        // size the slogan so that every line of the text fits
        val sloganContent = resources.getString(R.string.start_slogan)
        val lines = sloganContent.lines()
        val maxLines = lines.size
        binding.startSlogan.maxLines = maxLines
        val slogan = binding.startSlogan
        // Height is lines times (font size plus line spacing), e.g. two lines at 20px font and 4px
        // spacing give 48px.
        slogan.layoutParams.height = maxLines * (
                resources.getDimensionPixelSize(R.dimen.start_title_font_size) +
                        resources
                            .getDimensionPixelSize(R.dimen.text_large_line_spacing))
        binding.qq.setOnClickListener { viewModel.onQqClick(this) }
        binding.weibo.setOnClickListener { viewModel.onWeiboClick() }
        binding.wechat.setOnClickListener { viewModel.onWeChatClick() }

        // Each new state first dismisses any shown snackbar, so at most one error shows; an
        // indefinite snackbar stays until the next state replaces it.
        compositeDisposable += viewModel.uiState.subscribe {
            binding.loading.visibility = if (it.loading) View.VISIBLE else View.GONE
            binding.content.visibility = if (it.loading) View.GONE else View.VISIBLE
            snackbar?.dismiss()
            snackbar = null
            it.error?.let { error ->
                val snackbar = Snackbar.make(binding.root, error.message, Snackbar.LENGTH_INDEFINITE)
                error.retry?.let { retry ->
                    snackbar.setAction(R.string.all_retry) { retry(this) }
                }
                snackbar.show()
                this.snackbar = snackbar
            }
        }

        // Zip waits for both sources; andThen turns the completion signal into a Single so it can
        // pair with the login state, and routing starts only when both are ready.
        compositeDisposable += Singles.zip(
                viewModel.loginState,
                viewModel.serviceWorkerInstalled.andThen(Single.just(Unit)))
                .map(LoginEventMapper)
                .doOnSuccess(ServiceWorkerInstalledMapper(viewModel))
                .flatMapCompletable {
                    // Either branch yields a Completable, and the activity finishes only after
                    // that routing or registration completes.
                    when (it) {
                        is LoginEvent.OpenActivity -> {
                            deepLinkRouter.handle(this, it.intent)
                        }
                        is LoginEvent.Wait -> {
                            Completable.wrap(ServiceWorkerRegistration(this))
                        }
                    }
                }
                .subscribe {
                    finish()
                }

        compositeDisposable += viewModel.weChatDownload
                .subscribe {
                    // If no app store can handle the market link, the click does nothing rather
                    // than crashing.
                    try {
                        startActivity(Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.tencent.mm")))
                    } catch (e: ActivityNotFoundException) {
                        // do nothing
                    }
                }

        // The container hosts the router's web view, and AttachCallback reports back to the same
        // view model.
        viewModel.loginRouter.attach(this, binding.webviewContainer, AttachCallback(viewModel))

        // Runs last, once every subscription and the router are in place, so results of handling
        // the launch intent reach the screen.
        viewModel.handleIntent(this, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request codes used by the QQ and Weibo login SDKs
        when (requestCode) {
            11101 -> viewModel.qqSdk.handleResultData(data, viewModel.qqCallback)
            32973 -> viewModel.weibo.ssoHandler.authorizeCallBack(requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updating the stored intent keeps later reads, such as the email button's, in step with
        // the newest launch.
        setIntent(intent)
        viewModel.handleIntent(this, intent)
    }

    override fun onStart() {
        super.onStart()
        // Only when the view model asks for a refresh is the spinner shown on return to the
        // screen.
        if (viewModel.refreshUi) viewModel.uiState.accept(UiState(loading = true))
    }

    override fun onStop() {
        // Clearing loading on stop keeps the spinner from lingering if another screen takes over
        // mid-login.
        viewModel.uiState.accept(UiState(loading = false))
        super.onStop()
    }

    companion object
}
