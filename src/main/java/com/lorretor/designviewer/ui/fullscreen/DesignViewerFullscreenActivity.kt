/*
 * Shows design pages full screen in a pager for a logged-in user. On create it postpones the enter
 * transition, makes the close button finish with the exit transition and attaches a pager adapter.
 * It then passes one UiState, built from the view model's selected page and thumbnail states, to
 * DesignViewerStateConsumer. viewModelFactory and activityInflater must be set before
 * onCreateLoggedIn, because the view model and the binding are created on first use.
 */
package com.lorretor.designviewer.ui.fullscreen

import android.os.Bundle
import androidx.activity.viewModels
import com.lorretor.app.editor.ActivityInflater
import app.viewmodel.ViewModelFactory
import app.main.designviewer.ui.databinding.ActivityDesignViewerFullscreenBinding
import app.main.designviewer.ui.fullscreen.DesignViewerFullscreenViewModel
import app.main.designviewer.ui.fullscreen.DesignViewerFullscreenViewModel.UiState
import app.main.designviewer.ui.fullscreen.DesignViewerPagerAdapter
import app.main.designviewer.ui.fullscreen.DesignViewerStateConsumer
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.designviewer.ui.R
import f4.b0.ViewHelpers
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Provider
import kotlin.LazyThreadSafetyMode

class DesignViewerFullscreenActivity : LoggedInActivity() {

  lateinit var viewModelFactory: Provider<ViewModelFactory<DesignViewerFullscreenViewModel>>

  lateinit var activityInflater: ActivityInflater

  /**
   * The factory is taken from the provider only when the view model is first created for this
   * activity.
   */
  private val viewModel: DesignViewerFullscreenViewModel by viewModels { viewModelFactory.get() }

  /**
   * NONE skips locking, so the binding must only be read from the main thread.
   */
  val binding: ActivityDesignViewerFullscreenBinding by lazy(LazyThreadSafetyMode.NONE) {
    ActivityDesignViewerFullscreenBinding.bind(
      activityInflater.inflate(this, R.layout.activity_design_viewer_fullscreen)
    )
  }

  private val pageAdapter by lazy { DesignViewerPagerAdapter() }

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)

    postponeEnterTransition()

    binding.close.setOnClickListener { finishAfterTransition() }

    binding.viewPager.apply {
      // An adapter that is already set is kept, so the pager is not reset to a fresh adapter.
      if (adapter == null) {
        adapter = pageAdapter
      }
      ViewHelpers.setVisibleOrGone(this, true)
    }

    // just emits this single snapshot and then completes, and adding it to disposables ties the
    // subscription to the activity's lifetime.
    disposables += Observable.just(UiState(viewModel.selectedPage, viewModel.pageThumnailStateList))
      .subscribeBy(onNext = DesignViewerStateConsumer(this))
  }
}
