package app.prelogin

import app.logging.TagLogTree
import com.mobile.auth.gatewayauth.PreLoginResultListener

/** Logs the answer of the one-tap login's pre-warm ([app.phoneauth.PhoneAuthService]); nothing waits for it. */
class PreLoginListener : PreLoginResultListener {
  override fun onTokenSuccess(vendor: String) = LOG.d("pre-login succeeded: $vendor")

  override fun onTokenFailed(vendor: String, ret: String) = LOG.w("pre-login failed: $vendor $ret")

  companion object {
    private val LOG = TagLogTree(PreLoginListener::class.java.simpleName)
  }
}
