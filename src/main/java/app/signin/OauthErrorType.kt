package app.signin

/** Why a native or browser OAuth sign-in failed; carried by OauthSignInException. */
enum class OauthErrorType {
  UNKNOWN,
  APP_NOT_INSTALLED,
  NATIVE_OAUTH_FAILED,
  BROWSER_OAUTH,
  INTERNET_UNAVAILABLE,
  OAUTH_SERVER_NOT_FOUND,
}
