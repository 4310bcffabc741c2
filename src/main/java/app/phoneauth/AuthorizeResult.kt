package app.phoneauth

/** The outcome of the one-tap login page ([PhoneAuthService.showAuthPage]). */
sealed class AuthorizeResult {
  /** The carrier's token for the phone number the user agreed to share. */
  data class Authorized(val carrierCode: String) : AuthorizeResult()

  /** [debugMessage] is the SDK's raw code, when it gave one. */
  data class AuthorizeFailed(val errorCode: AuthorizeErrorCode, val debugMessage: String?) : AuthorizeResult()

  /** The user left the page. */
  object Cancelled : AuthorizeResult()

  /** The user chose to sign in with another phone number. */
  object Switched : AuthorizeResult()

  enum class AuthorizeErrorCode(val message: String) {
    NO_SIM_FAIL("No SIM card"),
    NO_MOBILE_NETWORK_FAIL("Mobile data is off"),
    PHONE_UNSAFE_FAIL("The device is not safe for one-tap login"),
    START_AUTHPAGE_FAIL("The login page could not be shown"),
    GET_TOKEN_FAIL("The carrier gave no login token"),
    NET_SIM_CHANGE("The SIM card or network changed"),
    FUNCTION_TIME_OUT("The login timed out"),
    SERVICE_NOT_INITIALIZED("One-tap login is not available"),
    UNKNOWN("Unknown error"),
  }
}
