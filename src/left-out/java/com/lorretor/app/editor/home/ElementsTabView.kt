/*
 * Hosts the elements tab: a navigation host fragment for the elements graph, covered by an offline
 * overlay while connectivity is down. While attached, a connectivity subscription switches between
 * the page container and the overlay, and the overlay's retry action asks connectivity to refresh
 * with true. showNavHost takes one of two fragment-transaction paths depending on isHistoryWarmed.
 * Tab selection and refresh requests are ignored.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

import com.lorretor.common.ui.lifecycle.DisposableBag
import app.core.editor.shell.databinding.ElementsTabBinding
import app.core.editor.shell.home.ConnectivityState
import app.core.editor.shell.home.ElementsTabViewModel
import app.core.editor.shell.home.NavHostTab
import app.core.editor.shell.home.OnlineStateMapper
import app.core.editor.shell.home.TabViewHost

import cn.canva.editor.R

import com.lorretor.common.ui.component.OfflineOverlayView

import f4.b0.ViewHelpers

/**
 * Built only in code, since there is no (Context, AttributeSet) constructor.
 */
@SuppressLint("ViewConstructor")
class ElementsTabView(parent: ViewGroup,
                      val viewModel: ElementsTabViewModel
) : FrameLayout(parent.context), TabViewHost, NavHostTab {

    val binding: ElementsTabBinding
    /**
     * One NavHostFragment per view, reused by every showNavHost call.
     */
    val navHost =
        NavHostFragment.create(R.navigation.elements_navigation_graph)

    val disposables = DisposableBag(this)

    /**
     * The overlay starts hidden, and its retry callback calls connectivity.refresh(true).
     */
    val offlineView = OfflineOverlayView(context) {
        viewModel.connectivity.refresh(true)
    }.apply { ViewHelpers.setVisibleOrGone(this, false) }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.elements_tab, this, false)
        addView(view)
        // A missing fragment container throws at construction, naming the resource.
        val rootId = R.id.elements_navigation_host_fragment
        val elementsNavigationHostFragment = view.findViewById<FragmentContainerView?>(rootId)
            ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(rootId)
        )
        binding = ElementsTabBinding(view as FrameLayout, elementsNavigationHostFragment, view)
        // Added after the inflated content, so it is drawn above it in this FrameLayout.
        addView(offlineView)
    }

    override fun showNavHost(
        fragmentManager: FragmentManager,
        isHistoryWarmed: Boolean
    ) {
        // When warmed, navHost is placed at the fragment container ID in a new transaction.
        // Otherwise the nav controller is first given the graph's j value and false.
        if (isHistoryWarmed) {
            f4.m.a.a(fragmentManager).also { transaction ->
                transaction.j(R.id.elements_navigation_host_fragment,
                        navHost,
                        null)
                transaction.l(navHost)
            }.d()
        } else {
            navHost.navController.g(navHost.navController.graph.j, false)
            f4.m.a.a(fragmentManager).apply {
                l(null)
            }.d()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each online state shows the page container and hides the overlay, and offline does the
        // reverse, so exactly one of the two is visible.
        disposables.add(viewModel.connectivity
            .isOnline()
            .Z(OnlineStateMapper.INSTANCE)
            .B(viewModel.schedulers.mainThread())
            .x0({ state: ConnectivityState ->
                when (state) {
                    is ConnectivityState.Online -> {
                        ViewHelpers.setVisibleOrGone(binding.pageContainer, true)
                        ViewHelpers.setVisibleOrGone(offlineView, false)
                    }
                    is ConnectivityState.Offline -> {
                        ViewHelpers.setVisibleOrGone(binding.pageContainer, false)
                        ViewHelpers.setVisibleOrGone(offlineView, true)
                    }
                }
            }, j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d))
    }

    /**
     * Neither tab selection nor refresh has any effect on this tab.
     */
    override fun onTabSelected() {}

    override fun setRefreshing(refreshing: Boolean) {}
}
