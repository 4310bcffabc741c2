package core.shared.editor.app.login.email

/** Where the email screen goes on with its email: the login of an account, or the sign-up of a new one. */
sealed class EmailEvent {
  abstract val email: String

  data class SignUp(override val email: String) : EmailEvent()

  data class Login(override val email: String) : EmailEvent()
}
