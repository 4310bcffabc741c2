package com.lorretor.profile.dto

/**
 * Two outcomes only; any other value fails to map to a constant.
 */
enum class `ProfileAuthnProto$AuthenticateUserResponse$Type` {
  SUCCESS,
  ERROR
}
