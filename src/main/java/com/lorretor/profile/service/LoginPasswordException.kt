/*
 * A login failure with no message, catchable as LoginException.
 */
package com.lorretor.profile.service

class LoginPasswordException : LoginException()
