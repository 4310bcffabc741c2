/*
 * Forwards a click on a view to the pro tab icon view model as a ProTooltip button press, reached
 * through the observer's fragment.
 */
package com.lorretor.app.editor.element

import android.view.View
import com.app.analytics.events.market.TemplateMarketEvents
import com.app.editor.main.element.ProIconObserver

class BindViewModelClickListener(
  val observer: ProIconObserver<*>
) : View.OnClickListener {
  override fun onClick(v: View?) {
    observer.fragment.viewModel.proTabIconViewModel.pressed(TemplateMarketEvents.Button.ProTooltip)
  }
}
