/*
 * Turns a click into a ProIconClicked event, sent to the pro-tab icon view model of the fragment
 * held by the given consumer.
 */
package com.lorretor.app.editor.element

import android.view.View
import app.core.analytics.pro.events.TemplateMarketEvents
import app.core.editor.ui.element.ProIconConsumer

class BindViewModelClickListener(
    private val consumer: ProIconConsumer
) : View.OnClickListener {
    override fun onClick(v: View) {
        StickerElementsFragment.viewModelOf(consumer.fragment).proTabIconViewModel
            .onEvent(TemplateMarketEvents.ProIconClicked)
    }
}
