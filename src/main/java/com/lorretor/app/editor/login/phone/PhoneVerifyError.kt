package com.lorretor.app.editor.login.phone

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import cn.canva.editor.R

/** What a snackbar's retry of a failed call does again. */
enum class ErrorActionType { Resend, Verify }

/** An error of the code screen: its message and the call that its retry makes. */
data class PhoneVerifyError(@StringRes val messageRes: Int, val actionType: ErrorActionType)

/** The screen's opening of the next screen once the code is verified. */
data class NavigateEvent(val intent: Intent)

/** An error's message. */
class ErrorMessageFunction(private val context: Context) : (PhoneVerifyError) -> String {
  override fun invoke(error: PhoneVerifyError): String = context.getString(error.messageRes)
}

/** Shows a general error as a snackbar whose retry makes the failed call again. */
class ErrorActionsHandler(val activity: PhoneVerifyActivity) : (PhoneVerifyError) -> Snackbar {
  override fun invoke(error: PhoneVerifyError): Snackbar =
    Snackbar.make(activity.binding.root, error.messageRes, Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.all_retry, ErrorActionsClickListener(this, error.actionType))
      .apply { show() }
}
