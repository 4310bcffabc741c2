package com.lorretor.profile.dto

/**
 * Two source kinds; any other value has no constant.
 */
enum class `ProfileAuthnProto$AuthenticationSource$Type` {
  LTIV11,
  LTIV13
}
