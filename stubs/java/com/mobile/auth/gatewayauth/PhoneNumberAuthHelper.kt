// Stand-in for the Aliyun number authentication SDK's helper (the SDK is not served, and a carrier sign-in service is
// not rebuilt): it answers as a device without carrier one-tap support. The environment check, the pre-login and the
// login token fail with the SDK's "no SIM card" code; no auth page is shown and no token is ever given.
package com.mobile.auth.gatewayauth

import android.content.Context
import com.mobile.auth.gatewayauth.model.TokenRet

class PhoneNumberAuthHelper private constructor(private val context: Context) {
  private var listener: TokenResultListener? = null

  fun setAuthSDKInfo(secretInfo: String) = Unit

  /** Checks whether the device can take a one-tap login; the answer goes to the listener. */
  fun checkEnvAvailable(type: Int) {
    listener?.onTokenFailed(NO_SIM.toJson())
  }

  fun accelerateLoginPage(timeoutMillis: Int, listener: PreLoginResultListener) {
    listener.onTokenFailed("", NO_SIM.toJson())
  }

  fun getLoginToken(context: Context, timeoutMillis: Int) {
    listener?.onTokenFailed(NO_SIM.toJson())
  }

  fun addAuthRegisterXmlConfig(config: AuthRegisterXmlConfig) = Unit

  fun removeAuthRegisterXmlConfig() = Unit

  fun removeAuthRegisterViewConfig() = Unit

  fun setAuthUIConfig(config: AuthUIConfig) = Unit

  fun setUIClickListener(listener: AuthUIControlClickListener) = Unit

  fun quitLoginPage() = Unit

  companion object {
    private val NO_SIM = TokenRet("600007", "no SIM card", null)
    private var instance: PhoneNumberAuthHelper? = null

    /** The one helper of the app; each call sets the listener that gets the next answers. */
    @JvmStatic
    @Synchronized
    fun getInstance(context: Context, listener: TokenResultListener?): PhoneNumberAuthHelper =
        (instance ?: PhoneNumberAuthHelper(context.applicationContext).also { instance = it })
            .also { it.listener = listener }
  }
}
