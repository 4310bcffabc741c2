/*
 * Defines the parcelable set of login failures, each tied to a string resource and, in two cases,
 * to optional server text. resolveMessage picks which of the two to show. isDismissible is false
 * only for ThrottledError. RetryAction is a separate nested enum.
 */
package com.lorretor.app.editor.login.email

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import cn.canva.editor.R
import kotlinx.android.parcel.Parcelize

sealed class LoginError(
    @StringRes private val messageRes: Int? = null,
    private val errorMessage: String? = null,
    val isDismissible: Boolean = true
) : Parcelable {

    // either server message or message string
    fun resolveMessage(context: Context): String = errorMessage ?: context.getString(
        messageRes!!
    )

    @Parcelize
    object SsoNotSupported : LoginError(messageRes = R.string.login_error_sso_not_enabled)

    @Parcelize
    object NoNetwork : LoginError(messageRes = R.string.all_offline_message)

    @Parcelize
    object Associated : LoginError(messageRes = R.string.login_error_associated)

    /**
     * The public errorMessage here duplicates the private one passed to the parent, so data-class
     * equality and parceling include the server text.
     */
    @Parcelize
    data class General(val errorMessage: String?) :
        LoginError(messageRes = R.string.all_unexpected_error, errorMessage = errorMessage)

    @Parcelize
    data class Password(val errorMessage: String?) :
        LoginError(messageRes = R.string.login_error_forbidden, errorMessage = errorMessage)

    @Parcelize
    object Email : LoginError(messageRes = R.string.login_email_not_found)

    /** What the retry of a login screen's error bar does again. */
    enum class RetryAction { DISMISS, RETRY_LOGIN, RETRY_LOGIN_SSO }

    /**
     * This is the only error that is not dismissible.
     */
    @Parcelize
    object ThrottledError : LoginError(
        messageRes = R.string.login_throttled_error, isDismissible = false
    )
}
