/*
 * Open, unchecked base for login failures, with an optional message that defaults to null.
 */
package com.lorretor.profile.service

open class LoginException(message: String? = null) : RuntimeException(message)
