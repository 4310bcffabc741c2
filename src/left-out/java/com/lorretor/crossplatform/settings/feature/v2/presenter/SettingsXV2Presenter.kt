/*
 * Presents the second settings screen for a web-based activity. attachView inflates the layout,
 * optionally hosts a web view, subscribes to the view model's UI state and action stream, and then
 * loads the settings context named in the launch intent. Each action becomes an activity call:
 * finishing, loading a URL, reloading, routing elsewhere or showing a snackbar. The view model
 * lives at activity scope, and destroy releases the subscriptions and lifecycle registration that
 * attachView made.
 */
package com.lorretor.crossplatform.settings.feature.v2.presenter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelLazy
import app.main.common.ui.routing.ActivityRouter
import app.main.common.util.IntentUtils
import app.main.common.util.exhaustive
import app.main.common.viewmodel.ViewModelFactory
import app.main.feature.base.presenter.Presenter
import app.main.feature.base.presenter.WebViewController
import app.main.feature.settings.page.databinding.ActivitySettingsxV2Binding
import app.main.feature.settings.page.viewmodel.SettingsXV2ViewModel
import app.main.feature.settings.page.viewmodel.SettingsXV2ViewModel.SettingsXV2Action
import app.main.feature.settings.page.viewmodel.SnackbarActionCallback
import app.main.feature.webx.event.PresenterEvents
import com.lorretor.common.feature.base.RequireLoggedInActivityBehavior
import com.lorretor.common.ui.util.SnackbarHandler
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.settings.feature.R
import com.lorretor.crossplatform.settings.feature.SettingsXArguments
import com.lorretor.crossplatform.settings.feature.SettingsXLaunchContext
import io.reactivex.disposables.CompositeDisposable
import r0.y.t
import u0.b.b0.c

internal class SettingsXV2Presenter(
    private val requireLoggedInActivityBehavior: RequireLoggedInActivityBehavior,
    private val activityRouter: ActivityRouter,
    private val snackbarHandler: SnackbarHandler,
    private val viewModelFactory: ViewModelFactory<SettingsXV2ViewModel>,
    private val activity: WebXActivity
) : Presenter, LifecycleObserver {
  /**
   * Assigned only in attachView, so getView or any action handler that runs before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var binding: ActivitySettingsxV2Binding
  override var webViewController: WebViewController? = null
  override val isReady: Boolean
    get() = false

  override val isBackHandled: Boolean
    get() = false

  override val isDetached: Boolean
    get() = false

  override fun onPrepare() {}

  private val disposables = CompositeDisposable()

  /**
   * Releases what attachView set up, the stream subscriptions and the lifecycle registration, then
   * passes the activity to the logged-in behavior's teardown.
   */
  override fun destroy() {
    disposables.d()
    activity.lifecycle.removeObserver(this)
    requireLoggedInActivityBehavior.onDestroy(activity)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

  /**
   * Created on first access from the activity's ViewModelStore through the factory, so repeated
   * presenter calls for this activity see the same instance.
   */
  private val viewModel by ViewModelLazy(
      SettingsXV2ViewModel::class,
      ActivityViewModelStoreProvider(activity),
      { viewModelFactory }
  )

  override fun handleIntent(intent: Intent): Boolean {
    IntentUtils.process(intent)
    return false
  }

  override fun getView(): View = binding.root

  /**
   * Builds a snackbar whose action callback holds the view model, and publishes it as an action on
   * the model's event subject.
   */
  override fun onReady() {
    val model = viewModel
    model.eventsSubject.onNext(
        SettingsXV2Action.Snackbar(model.snackbarFactory.create(SnackbarActionCallback(model)))
    )
  }

  override fun onEvent(event: PresenterEvents.PresenterEvent) {}

  override fun onStop() {
    viewModel.onStop()
  }

  override fun attachView(
      parent: ViewGroup,
      intent: Intent,
      webViewFactory: ((FrameLayout) -> WebViewController)?
  ) {
    // Inflated with attachToRoot false and then added explicitly, so the returned view is the
    // layout root that the binding is bound to.
    val view = activity.layoutInflater.inflate(R.layout.activity_settingsx_v2, parent, false)
    parent.addView(view)
    binding = ActivitySettingsxV2Binding.bind(view)
    activity.lifecycle.addObserver(this)
    // Without a factory, no web view controller is created and webViewController stays null.
    if (webViewFactory != null) {
      webViewController = webViewFactory.invoke(binding.webviewContainer)
      f4.b0.ViewHelpers.setVisibleOrGone(binding.webviewContainer, true)
    }

    c.k0(
        disposables,
        viewModel.uiState().subscribe {
          when (it.isLoading) {
            true -> binding.loadingIndicator.startLoading()
            false -> binding.loadingIndicator.stopLoading()
          }
        }
    )

    c.k0(
        disposables,
        viewModel.events().subscribe {
          when (it) {
            SettingsXV2Action.Close -> activity.finish()
            is SettingsXV2Action.Url -> {
              activity.loadUrl(it.url)
            }
            is SettingsXV2Action.Refresh -> {
              activity.reload()
            }
            // Done and Launch each start another screen through the router and then finish this
            // activity.
            SettingsXV2Action.Done -> {
              // router launch that relies on its default arguments
              t.B0(activityRouter, activity, null, null, null, true, false, 46, null)
              activity.finish()
            }
            is SettingsXV2Action.Launch -> {
              // router launch that relies on its default arguments
              t.f0(activityRouter, activity, null, null, false, 12, null)
              activity.finish()
            }
            is SettingsXV2Action.Snackbar -> snackbarHandler.handleEvent(binding.webviewContainer, it.message)
          }.exhaustive
        }
    )
    // Runs after both subscriptions exist, so their handlers are in place before loading starts. A
    // missing extra or a null context falls back to Root.
    viewModel.loadWithContext(
        intent.getParcelableExtra<SettingsXArguments>("argument_key")?.context ?: SettingsXLaunchContext.Root
    )
  }

  /**
   * Closing goes through the event subject instead of finishing the activity directly.
   */
  override fun close() {
    viewModel.eventsSubject.onNext(SettingsXV2Action.Close)
  }

  /**
   * Only reloads the context. The subscriptions made in attachView stay in place and handle
   * whatever follows.
   */
  override fun onNewIntent(intent: Intent) {
    viewModel.loadWithContext(
        intent.getParcelableExtra<SettingsXArguments>("argument_key")?.context ?: SettingsXLaunchContext.Root
    )
  }
}
