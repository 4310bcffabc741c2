package app.core.editor.main.login.mfa

/** A login's pending second factor: the (masked) phone number that its code was texted to, and its token. */
data class MfaState(val phoneNumber: String, val token: String)
