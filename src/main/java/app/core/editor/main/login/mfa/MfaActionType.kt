package app.core.editor.main.login.mfa

/** What the retry of the code screen's error bar does again. */
enum class MfaActionType { RESEND_MFA, VERIFY }
