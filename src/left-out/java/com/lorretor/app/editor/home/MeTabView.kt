/*
 * Hosts a "Me" tab as a frame view that embeds a navigation host fragment and an offline overlay.
 * When the tab becomes visible, the host fragment is swapped into the container and made primary.
 * When hidden, its back stack is popped to the start destination and it stops being primary. While
 * attached, the view model's UI state switches between page content and overlay, and a favorites
 * stream drives navigation inside the host.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.transaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import cn.canva.editor.R
import com.lorretor.common.ui.component.OfflineOverlayView
import f4.b0.ViewHelpers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import com.lorretor.common.ui.lifecycle.DisposableBag
import shared.core.editor.ui.FavoritesDirections
import shared.core.editor.ui.databinding.MeTabBinding
import shared.core.editor.ui.home.HomeTabView
import shared.core.editor.ui.home.MeTabUiState
import shared.core.editor.ui.home.MeTabViewModel
import shared.core.editor.ui.home.TabViewHost

@SuppressLint("ViewConstructor")
class MeTabView(parent: ViewGroup, private val viewModel: MeTabViewModel) :
    FrameLayout(parent.context),
    TabViewHost, HomeTabView {

  /**
   * The observer reads navDestinationListener only once the fragment reaches ON_CREATE, which
   * happens after this view's constructor has run, so the listener declared below is initialized
   * by then.
   */
  private val navHostFragment = NavHostFragment.create(R.navigation.me_navigation_graph)
      .also { navHostFragment ->
        // Keeps the destination listener registered only while the fragment exists.
        navHostFragment.lifecycle.addObserver(object : LifecycleObserver {
          @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
          fun onCreate() {
            val navController = navHostFragment.navController
            navController.addOnDestinationChangedListener(navDestinationListener)
          }

          @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
          fun onDestroy() {
            // The same listener instance must be passed here so the removal matches the earlier
            // add.
            navHostFragment.navController
                .removeOnDestinationChangedListener(navDestinationListener)
          }
        })
      }

  private val navDestinationListener = object : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
      // Only the destination id is forwarded; the controller and arguments are ignored.
      viewModel.onDestinationChanged(destination.id)
    }
  }

  private val binding: MeTabBinding

  private var initDisposable: Disposable = Disposables.empty()

  private val disposables = DisposableBag(this)

  /**
   * The overlay starts gone, and its refresh callback asks connectivity to refresh with true.
   */
  private val offlineOverlay = OfflineOverlayView(
      context,
      refreshListener = { viewModel.connectivity.refresh(true) }
  ).apply {
    ViewHelpers.setVisibleOrGone(this, false)
  }

  init {
    // Inflating with attachToRoot false and then calling addView keeps the page first, so the
    // overlay added after it draws on top in this FrameLayout.
    val view = LayoutInflater.from(context).inflate(R.layout.me_tab, this, false)
    addView(view)
    val viewBinding = MeTabBinding.bind(view)
    // This depends on offlineOverlay being declared above the init block, so it is already
    // constructed here.
    addView(offlineOverlay)

    // If the lazy model already has a value, nothing is subscribed and initDisposable stays empty.
    if (viewModel.lazyViewModel.value == null) {
      // Initializes the lazily created view model once it is available.
      initDisposable.dispose()
      initDisposable =
          viewModel.lazyViewModel.single
              .B(viewModel.schedulers.mainThread())
              .subscribe { it.initialize() }
    }

    binding = viewBinding
  }

  override fun onFragmentVisibilityChanged(
      fragmentManager: FragmentManager,
      isVisible: Boolean
  ) {
    if (isVisible) {
      // The host fragment is placed in the container on every show; making it primary lets it take
      // part in back handling.
      fragmentManager.transaction {
        replace(
            R.id.me_navigation_host_fragment,
            navHostFragment
        )
        setPrimaryNavigationFragment(navHostFragment)
      }
      viewModel.tabEvents.onShown()
    } else {
      // Passing false keeps the start destination, so the next time the tab is shown it opens at
      // the graph's root.
      navHostFragment.navController
          .popBackStack(navHostFragment.navController.graph.startDestination, false)
      fragmentManager.transaction {
        setPrimaryNavigationFragment(null)
      }
    }
  }

  override fun onOfflineChanged(isOffline: Boolean) {}

  override fun onHide() {}

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // New subscriptions are made on every attach and collected in the bag created with this view.
    disposables += viewModel.uiState()
        .subscribe {
          // Offline and Online are exact opposites, so only one of the page container and the
          // overlay is visible at a time.
          when (it) {
            is MeTabUiState.Offline -> {
              ViewHelpers.setVisibleOrGone(binding.pageContainer, false)
              ViewHelpers.setVisibleOrGone(offlineOverlay, true)
            }
            is MeTabUiState.Online -> {
              ViewHelpers.setVisibleOrGone(binding.pageContainer, true)
              ViewHelpers.setVisibleOrGone(offlineOverlay, false)
            }
          }
        }
    disposables += viewModel.showFavorites()
        .subscribe {
          // The nav controller is read when each event arrives, not captured at attach time.
          val navController = navHostFragment.navController

          navController
              .navigate(
                  FavoritesDirections(R.string.me_tab_favorite_txt)
              )
        }
  }
}
