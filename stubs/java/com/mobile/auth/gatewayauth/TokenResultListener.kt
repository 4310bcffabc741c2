// Stand-in for the Aliyun number authentication SDK (not served): the listener of its token answers.
package com.mobile.auth.gatewayauth

interface TokenResultListener {
  fun onTokenSuccess(ret: String)

  fun onTokenFailed(ret: String)
}
