/*
 * An unchecked exception that carries no message, cause or other data.
 */
package com.lorretor.profile.service

class ResetPasswordException : RuntimeException()
