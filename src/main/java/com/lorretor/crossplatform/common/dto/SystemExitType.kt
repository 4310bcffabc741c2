/*
 * Lists system exit causes, each with the message that SystemExited reports.
 */
package com.lorretor.crossplatform.common.dto

enum class SystemExitType(val message: String) {
  UNKNOWN("unknown"),
  NAVIGATION("feature_reload"),
}
