/*
 * Starts a brand switch when a brand entry is tapped: the view model's login service switches to
 * the tapped brand's id, and the outcome goes to error and completion handlers built on the view
 * model.
 */
package com.lorretor.app.editor.home

import android.view.View
import com.core.app.editor.home.SwitchBrandCompleteAction
import com.core.app.editor.home.SwitchBrandErrorConsumer
import com.core.app.editor.home.SwitchBrandSubscribeConsumer
import com.core.profile.model.BrandItem
import g.q.b.`b$f`
import io.reactivex.rxkotlin.subscribeBy

class BrandSwitchClickListener(
    val tabView: SettingsTabView,
    val brand: BrandItem
) : View.OnClickListener {
    /**
     * The clicked view is ignored, because the brand comes from the constructor, so there is one
     * listener per brand item.
     */
    override fun onClick(view: View) {
        val viewModel = tabView.viewModel
        val selectedBrand = brand.brand
        val disposables = viewModel.disposables
        val switchBrand = viewModel.loginService.switchBrand(selectedBrand.id)
            .F(viewModel.schedulers.mainThread())
            .w(SwitchBrandSubscribeConsumer(viewModel))
        // This call receives both the view model's disposables and the new subscription; the tab
        // view's own bag is not used here.
        `b$f`.o1(
            disposables,
            switchBrand.subscribeBy(
                onError = SwitchBrandErrorConsumer(viewModel),
                onComplete = SwitchBrandCompleteAction(viewModel)
            )
        )
    }
}
