// Stand-in for the Aliyun number authentication SDK (not served): the delegate of a custom auth page layout. The
// stand-in shows no page, so no view is ever created for it.
package com.mobile.auth.gatewayauth.ui

import android.view.View

abstract class AbstractPnsViewDelegate {
  var rootView: View? = null

  abstract fun onViewCreated(view: View)

  fun <T : View> findViewById(id: Int): T? = rootView?.findViewById(id)
}
