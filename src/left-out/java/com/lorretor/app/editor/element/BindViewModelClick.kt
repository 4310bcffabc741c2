/*
 * A click listener that sends the RENEW event to the pro tab icon view model of the observer's
 * fragment on every click.
 */
package com.lorretor.app.editor.element

import android.view.View
import app.shared.analytics.event.pro.TemplateMarketEvents
import app.shared.mobile.editor.element.ProIconObserver

class BindViewModelClick(private val observer: ProIconObserver<*>) : View.OnClickListener {

    override fun onClick(view: View) {
        IllustrationElementsFragment.viewModelOf(observer.fragment).proTabIconViewModel.onEvent(TemplateMarketEvents.RENEW)
    }
}
