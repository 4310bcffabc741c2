package com.lorretor.app.editor.login.phone

import androidx.annotation.StringRes

/** Where the phone number screen goes on: a number with no account signs up by code, one with an account logs in. */
sealed class PhoneEvent {
  /** The sign-up code was texted to the number; the code screen verifies it. */
  data class SignUpRequired(val sendCodeData: SendCodeData) : PhoneEvent()

  /** The number has an account: its password logs in. */
  data class LoginRequired(val phoneNumber: String) : PhoneEvent()
}

/** An error of the phone number screen: its message, and whether submitting the number again may mend it. */
data class PhoneError(@StringRes val messageRes: Int, val recoverable: Boolean)
