/*
 * A LoginException subtype that passes an optional message, null by default, to its parent.
 */
package com.lorretor.profile.service

class VerificationException : LoginException {
  constructor() : super(null)

  constructor(message: String?) : super(message)
}
