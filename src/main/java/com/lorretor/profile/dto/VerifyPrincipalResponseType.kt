package com.lorretor.profile.dto

/**
 * Only two outcomes; any detail on an error has to travel elsewhere.
 */
enum class `ProfileProto$VerifyPrincipalResponse$Type` {
  SUCCESS, ERROR
}
