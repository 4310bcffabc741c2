package auth

/**
 * The error codes of an external app's authorization that the page is answered with. Written from its caller
 * (ExternalAppConfigServiceImpl), whose own failures carry the same codes as their messages.
 */
enum class AuthorizationError(val code: String) {
  NO_REQUEST_FOUND("no_request_found"),
  INVALID_URL("invalid_url"),
  WINDOW_NOT_AVAILABLE("window_not_available"),
  INVALID_REDIRECT_PARAMETERS("invalid_redirect_parameters"),
}
