/*
 * On click, invokes the action's callback, or does nothing if it is null.
 */
package com.lorretor.common.ui.component

import android.view.View

class AlertBannerSetStateClickListener(
    private val action: AlertBanner.Action
) : View.OnClickListener {
  override fun onClick(v: View?) {
    action.callback?.invoke()
  }
}
