package com.lorretor.profile.dto

/**
 * The constant names are the wire values, so renaming one changes the protocol.
 */
enum class `ProfileProto$VerifyPrincipalRequest$Type` {
  VERIFY_EMAIL_WITH_LINK,
  REPORT_EMAIL_MISUSED
}
