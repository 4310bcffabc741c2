/*
 * Receives the SDK's environment-check outcome and reports it to the callback as a PreCheckResult.
 * On failure, the JSON is parsed and its code is mapped to a failure kind. On success, the result
 * is always an InitSuccess that is not cached.
 */
package app.phoneauth

import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

class EnvCheckResultListener(
    private val callback: (Any?) -> Any?,
) : TokenResultListener {

    override fun onTokenFailed(ret: String) {
        val tokenRet = TokenRet.fromJson(ret)
        val code = tokenRet?.code
        PhoneAuthService.LOG.w("check env failed：${tokenRet?.msg}(#${tokenRet?.code})")
        // Unparseable JSON or an unknown code falls to EnvironmentUnavailable, whose raw code may
        // be null.
        val result = when (code) {
            "600005" -> PreCheckResult.UnsafeDevice(code)
            "600008" -> PreCheckResult.NoCellularData(code)
            "600007" -> PreCheckResult.NoSimCard(code)
            else -> PreCheckResult.EnvironmentUnavailable(code)
        }
        callback(result)
    }

    override fun onTokenSuccess(ret: String) {
        callback(PreCheckResult.InitSuccess(false))
    }

}
