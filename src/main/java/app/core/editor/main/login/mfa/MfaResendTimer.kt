package app.core.editor.main.login.mfa

/** The login's pending second factor, kept from the login screen for the code screen that it opens. */
class MfaResendTimer {
  /** The second factor that the last login asked for, if any. */
  @Volatile var state: MfaState? = null
    private set

  fun start(state: MfaState) {
    this.state = state
  }
}
