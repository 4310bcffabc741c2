/*
 * Turns SDK token callbacks during login into AuthorizeResult values for the callback. A failure
 * maps its code to an AuthorizeErrorCode, keeps the raw code, reports the result, and then
 * dismisses the page. Success callbacks carry several codes: only 600000 delivers the token and
 * dismisses, while 600001 only logs that the page appeared.
 */
package app.phoneauth

import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

class LoginResultListener(
    private val callback: (Any?) -> Any?,
    private val wrapper: PhoneAuthService
) : TokenResultListener {

    override fun onTokenFailed(data: String) {
        val ret = TokenRet.fromJson(data)
        // Unparseable JSON gives a null code, which becomes UNKNOWN with a null raw code.
        val errorCode = when (ret?.code) {
            "600007" -> AuthorizeResult.AuthorizeErrorCode.NO_SIM_FAIL
            "600008" -> AuthorizeResult.AuthorizeErrorCode.NO_MOBILE_NETWORK_FAIL
            "600005" -> AuthorizeResult.AuthorizeErrorCode.PHONE_UNSAFE_FAIL
            "600002" -> AuthorizeResult.AuthorizeErrorCode.START_AUTHPAGE_FAIL
            "600011" -> AuthorizeResult.AuthorizeErrorCode.GET_TOKEN_FAIL
            "600021" -> AuthorizeResult.AuthorizeErrorCode.NET_SIM_CHANGE
            "600015" -> AuthorizeResult.AuthorizeErrorCode.FUNCTION_TIME_OUT
            else -> AuthorizeResult.AuthorizeErrorCode.UNKNOWN
        }
        val result = AuthorizeResult.AuthorizeFailed(errorCode, ret?.code)
        callback(result)
        wrapper.dismiss()
    }

    override fun onTokenSuccess(data: String) {
        val ret = TokenRet.fromJson(data)
        // For any success code other than 600000, no result reaches the callback and the page
        // stays open.
        when (ret?.code) {
            "600001" -> PhoneAuthService.LOG.d("show authorization page successfully")
            "600000" -> {
                callback(AuthorizeResult.Authorized(ret.token))
                wrapper.dismiss()
            }
            else -> PhoneAuthService.LOG.w("Login failed because ${ret?.msg}(#${ret?.code})")
        }
    }

}
