package app.telemetry

/**
 * Why a download failed, as reported in a trace's status_category attribute ([value]).
 */
enum class DownloadErrorType(val value: String) {
  UNKNOWN("unknown"),
  CLIENT_ERROR("client_error"),
  OFFLINE_ERROR("offline_error"),
  HTTP_ERROR("http_error"),
}
