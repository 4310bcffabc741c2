/*
 * Runs one permission request as its own screen: startActivity packs the permissions and options
 * into intent extras, and onCreate reads them back. onCreate wires two result launchers, one for
 * the system permission dialog and one for the app settings page, and passes their results to
 * PermissionsViewModel. The view model sends view effects back, and the activity acts on each one
 * by launching a request, opening settings, showing a dialog or banner, or finishing. The first
 * request starts from the effect flow's onStart, and only on a fresh launch.
 */
package com.lorretor.permissions.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.lorretor.common.exceptions.MissingBundleException
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.ui.PermissionsViewModel.ViewEffect
import databinding.PermissionsBinding
import app.media4.ErrorReporter
import app.media4.getParcelableCompat
import app.core.inflateLayout
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.TopBanner
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.viewmodel.ViewModelFactory
import app.snackbar.setTaskDescription
import views.setVisible
import webview.WebViewInitializer

/**
 * helps to check permission using AndroidX and view model
 * */
class PermissionsActivity : AppCompatActivity() {

    @Inject
    lateinit var requestPermissionsLauncherFactory: PermissionsResultObserver.PermissionsLauncherFactory
    private lateinit var requestPermissionsLauncher: PermissionsResultObserver

    @Inject
    lateinit var appSettingsLauncherFactory: AppSettingsLauncher.AppSettingsLauncherFactory
    private lateinit var appSettingsLauncher: AppSettingsLauncher

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PermissionsViewModel>
    private val viewModel: PermissionsViewModel by viewModels { viewModelFactory }

    private lateinit var binding: PermissionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because the viewModel delegate needs viewModelFactory, and the
        // launcher factories are used later in this method.
        AndroidInjection.inject(this)
        try {
            // If initialization throws, the error is logged and the activity finishes before any
            // views are built.
            WebViewInitializer.initialize(this)
        } catch (e: Exception) {
            ErrorReporter.logException(e)
            finish()
            return
        } finally {
            // This sits in finally so it also runs on the early-return path, because Android
            // throws if an activity's onCreate skips super.onCreate.
            super.onCreate(savedInstanceState)
        }

        // activity_permissions (res) holds no views yet; its banner stands in activity_permissions_hs
        binding = PermissionsBinding.bind(inflateLayout(this, R.layout.activity_permissions_hs))
        // Reading taskLabel and taskIcon here creates the view model through the injected factory.
        setTaskDescription(com.lorretor.common.ui.R.attr.colorRecentBar, viewModel.taskLabel, viewModel.taskIcon)

        overrideTransition(Activity.OVERRIDE_TRANSITION_OPEN)
        // Below Android 11 (API 30) the window is made fullscreen with the older flag; newer
        // versions set nothing here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // shouldShowRationale is read when the result arrives, not now, so it reflects the user's
        // latest answer.
        requestPermissionsLauncher =
            requestPermissionsLauncherFactory.create { result ->
                // no rationale left to show after a denial: the system asks no more (denied for good)
                viewModel.onPermissionsResult(result, deniedForever = !shouldShowRationale)
            }
        appSettingsLauncher = appSettingsLauncherFactory.create { viewModel.onReturnFromActivitySettings() }
        // Each observer's onCreate registers its result launcher, and ActivityResultRegistry
        // allows that only before STARTED, so these calls belong in onCreate.
        lifecycle.addObserver(requestPermissionsLauncher)
        lifecycle.addObserver(appSettingsLauncher)

        lifecycleScope.launch {
            // CREATED is left only on destroy, so the effect flow is collected once for the life
            // of this activity instance.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.effectFlow.onStart {
                    // only request on first creation, not when the activity is recreated
                    if (savedInstanceState == null) {
                        // This throws MissingBundleException when the intent carries no permission
                        // array.
                        val permissions = requestedPermissions
                        val rationale = intent?.extras?.getParcelableCompat("RATIONALE_KEY", PermissionsRationale::class.java)
                        // The rationale path runs only when a rationale was passed and the system
                        // says at least one permission warrants one. A first-time request normally
                        // gives false and goes straight to requestPermissions.
                        if (rationale != null && shouldShowRationale) {
                            // The flag is set before the launch below, so it is already true when
                            // the request runs.
                            viewModel.rationaleShown = true
                            // It is launched in the view model's scope, so the request is not
                            // cancelled when this collection stops.
                            viewModel.viewModelScope.launch {
                                viewModel.requestPermissionsWithRationale(rationale, permissions)
                            }
                        } else {
                            viewModel.viewModelScope.launch {
                                viewModel.requestPermissions()
                            }
                        }
                    }
                }.collect { effect ->
                    when (effect) {
                        is ViewEffect.RequestPermissionsEffect -> {
                            // The launcher is nullable here, and when it is null the effect is
                            // dropped. The permissions are read from the intent again.
                            requestPermissionsLauncher.launcher?.launch(requestedPermissions)
                        }
                        is ViewEffect.OpenSettingsEffect -> {
                            // The user's return is reported through onReturnFromActivitySettings,
                            // the callback given when this launcher was created.
                            appSettingsLauncher.showAppSettings()
                        }
                        is ViewEffect.ShowDialogEffect -> {
                            effect.dialogState.show(this@PermissionsActivity)
                        }
                        is ViewEffect.ShowTopBannerEffect -> {
                            // Title, message and banner container are all made visible, and
                            // nothing in this activity hides them again.
                            binding.title.setText(effect.title)
                            binding.title.setVisible(true)
                            binding.message.setText(effect.message)
                            binding.message.setVisible(true)
                            binding.topBanner.setVisible(true)
                        }
                        is ViewEffect.ExitEffect -> {
                            // The close transition is overridden after finish, so the exit also
                            // gets the no-animation setting.
                            finish()
                            overrideTransition(Activity.OVERRIDE_TRANSITION_CLOSE)
                        }
                    }
                }
            }
        }
    }

    /**
     * As a getter, each use reads the extras again, and it throws MissingBundleException when the
     * array is absent.
     */
    private val requestedPermissions get() =
        intent?.extras?.getStringArray("PERMISSION_KEY") ?: throw MissingBundleException()

    /**
     * This is true when at least one requested permission wants a rationale; an empty array gives
     * false.
     */
    private val shouldShowRationale get() =
        requestedPermissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }

    private fun overrideTransition(overrideType: Int) {
        // Android 14 (API 34) and later take the override type. Older versions ignore it and use
        // overridePendingTransition, which acts on the transition just started or finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(overrideType, DEFAULT_INDEX, DEFAULT_INDEX)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(DEFAULT_INDEX, DEFAULT_INDEX)
        }
    }

    companion object {
        /**
         * This value is passed as both animation resources, and 0 means no animation.
         */
        const val DEFAULT_INDEX = 0
        /**
         * requestedPermissions and the rationale lookup spell these key values out as literals, so
         * a changed value here must also be changed there.
         */
        const val PERMISSION_KEY = "PERMISSION_KEY"
        const val RATIONALE_KEY = "RATIONALE_KEY"
        const val REQUEST_ID_KEY = "REQUEST_ID"
        const val COMPAT_MODE_KEY = "COMPAT_MODE_KEY"
        const val DENIAL_PROMPTS_KEY = "DENIAL_PROMPTS_KEY"
        const val TOP_BANNER_KEY = "TOP_BANNER_KEY"

        /** Opens the screen that asks for [permissions]; its answer reaches the result manager under [requestId]. */
        fun startActivity(
            context: Context,
            permissions: ArrayList<String>,
            requestId: String,
            enableCompatMode: Boolean,
            rationale: PermissionsRationale?,
            denialPrompts: PermissionsDenialPrompts?,
            topBanner: TopBanner?,
        ) {
            // Each argument goes into an extra under the keys above; the permission list is stored
            // as a String array, which requestedPermissions reads back.
            val intent = Intent(context, PermissionsActivity::class.java)
                .putExtra(PERMISSION_KEY, permissions.toTypedArray())
                .putExtra(REQUEST_ID_KEY, requestId)
                .putExtra(COMPAT_MODE_KEY, enableCompatMode)
                .putExtra(RATIONALE_KEY, rationale)
                .putExtra(DENIAL_PROMPTS_KEY, denialPrompts)
                .putExtra(TOP_BANNER_KEY, topBanner)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
