// Stand-in for the Aliyun number authentication SDK (not served): a custom layout for its auth page.
package com.mobile.auth.gatewayauth

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class AuthRegisterXmlConfig private constructor(val layoutId: Int, val delegate: AbstractPnsViewDelegate?) {
  class Builder {
    private var layoutId = 0
    private var delegate: AbstractPnsViewDelegate? = null

    fun setLayout(layoutId: Int, delegate: AbstractPnsViewDelegate) = apply {
      this.layoutId = layoutId
      this.delegate = delegate
    }

    fun build() = AuthRegisterXmlConfig(layoutId, delegate)
  }
}
