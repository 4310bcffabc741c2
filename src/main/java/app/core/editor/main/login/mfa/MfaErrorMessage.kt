package app.core.editor.main.login.mfa

import androidx.annotation.StringRes
import cn.canva.editor.R

/** The code screen's error messages. */
enum class MfaErrorMessage(@StringRes val messageRes: Int) {
  INVALID_CODE(R.string.mfa_invalid_code),
  UNEXPECTED(R.string.all_unexpected_error),
}

/** An error of the code screen's bar, and what its retry does. */
data class MfaError(val message: MfaErrorMessage, val action: MfaActionType?)
