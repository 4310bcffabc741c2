/*
 * Starts a brand switch for the clicked brand item through the fragment's view model, and reports
 * progress and the result back through the view model's subjects, which ProfileMenuFragment turns
 * into its progress dialog and its own dismissal.
 */
package com.lorretor.team.feature.brandswitch

import android.view.View
import app.core.team.model.BrandItem
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class BrandItemOnClickListener(
    private val fragment: ProfileMenuFragment,
    private val brand: BrandItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // viewModel is lateinit in the fragment, so a click before it is assigned throws
        // UninitializedPropertyAccessException.
        val viewModel = fragment.viewModel
        val selectedBrand = brand.brand
        // switch to the selected brand, showing the progress bar while the switch runs
        viewModel.disposables += viewModel.loginService.switchBrand(selectedBrand.id)
                .F(viewModel.schedulers.mainThread())
                .w { viewModel.progressBarVisibleSubject.onNext(true) }
                .subscribeBy(
                        onError = { viewModel.progressBarVisibleSubject.onNext(false) },
                        onComplete = { viewModel.progressBarVisibleSubject.onNext(false); viewModel.dismissEventsSubject.onNext(Unit) }
                )
    }
}
