package com.lorretor.app.editor.login.email

import android.content.Intent

/** The email that the email screen hands on to the screens it opens ("email"), and the error it shows ("loginError"). */
data class EmailExtras(val email: String, val loginError: LoginError? = null) {
  constructor(intent: Intent) : this(intent.getStringExtra("email").orEmpty(), intent.getParcelableExtra("loginError"))
}
