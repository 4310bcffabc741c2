package core.app.editor.main.login.phone

import android.content.Intent

/** The phone login screen's extras: the number that logs in. */
class PhoneLoginExtras(intent: Intent) {
  val phoneNumber: String = intent.getStringExtra(PHONE_NUMBER)!!

  companion object {
    const val PHONE_NUMBER = "phoneNumber"
  }
}
