/*
 * Unchecked signal carrying a nullable redirect path; it is not a LoginException.
 */
package com.lorretor.profile.service

data class SSORequiredException(val redirectPath: String?) : RuntimeException()
