// Stand-in for the Aliyun number authentication SDK (not served): the listener of its pre-login.
package com.mobile.auth.gatewayauth

interface PreLoginResultListener {
  fun onTokenSuccess(vendor: String)

  fun onTokenFailed(vendor: String, ret: String)
}
