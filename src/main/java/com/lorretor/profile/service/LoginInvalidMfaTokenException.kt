/*
 * A LoginException subtype with a single instance; every use refers to it.
 */
package com.lorretor.profile.service

object LoginInvalidMfaTokenException : LoginException()
