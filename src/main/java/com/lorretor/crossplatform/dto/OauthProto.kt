package com.lorretor.crossplatform.dto

class OauthProto {

/**
 * Error codes carried in the "code" field of a RequestPermissionsError, matched by constant name.
 */
enum class RequestPermissionsErrorCode {
  NO_NETWORK_CONNECTION_ERROR,
  OAUTH_SERVER_NOT_FOUND,
  UNKNOWN_PLATFORM_ERROR,
  UNKNOWN_REQUEST_PERMISSIONS_ERROR
}
}
