/*
 * Shows the empty state for the designs tab and opens the create wizard from its button. A tap
 * records a CreateDesignEvent and pushes Unit into the view model's openCreateWizardSubject. The
 * subscription made on attach reacts to that subject by starting CreateWizardActivity with a
 * slide-up transition.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.canva.editor.R
import com.lorretor.createwizard.feature.CreateWizardActivity
import com.lorretor.createwizard.feature.R.anim
import com.core.analytics.mobile.events.design.CreateDesignEvent
import com.core.app.editor.databinding.YourDesignsEmptyStreamBinding
import com.core.app.editor.home.YourDesignsEmptyViewModel
import com.lorretor.common.ui.lifecycle.DisposableBag
import com.core.shared.home.HomeTab
import f4.b0.B1

@SuppressLint("ViewConstructor")
class YourDesignsEmptyView(
    val parentView: ViewGroup,
    val viewModel: YourDesignsEmptyViewModel
) : FrameLayout(parentView.context) {

    val disposables = DisposableBag(this)

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.your_designs_empty_stream, this, false)
        // Inflated with attachToRoot set to false and then added explicitly, which gives the same
        // tree as attaching it during inflation.
        addView(view)

        YourDesignsEmptyStreamBinding.bind(view).createButton.setOnClickListener {
            // The event carries the tab's analytics name, with null as its second argument.
            viewModel.analyticsTracker.track(CreateDesignEvent(HomeTab.YOUR_DESIGNS.analyticsName, null))
            viewModel.openCreateWizardSubject.onNext(Unit)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disposables.add(viewModel.openCreateWizardSubject.subscribe {
            // The !! throws a NullPointerException if B1 returns null for the parent's context.
            val activity = parentView.context.B1()!!
            activity.startActivity(CreateWizardActivity.createIntent(activity, null))
            activity.overridePendingTransition(anim.slide_in_up, 0)
        })
    }
}
