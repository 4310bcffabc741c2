package com.lorretor.app.editor.login.phone

import android.content.Intent
import com.lorretor.profile.service.LoginService

/** What the code screen verifies: the sent code's data, what it is for, and the screen it opens once verified. */
data class PhoneVerifyArgs(
  val data: SendCodeData,
  val requestType: LoginService.VerifyRequestType,
  val openActivity: Intent,
)
