/*
 * One shared LoginException instance with no message, visible only within this module.
 */
package com.lorretor.profile.service

internal object ThrottledLoginException : LoginException()
