/*
 * Says which entry the login screen was opened for; parcelable so it can travel as the
 * loginXArgument Intent extra.
 */
package com.lorretor.crossplatform.auth.feature.v2

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over the three cases can be checked for completeness.
 */
sealed class LoginXArgument : Parcelable {
    @Parcelize
    data class TeamInvite(
        val joinToken: String,
        val brandingVariant: String?,
        val referrer: String?
    ) : LoginXArgument()

    @Parcelize
    data class Path(
        val uri: Uri
    ) : LoginXArgument()

    @Parcelize
    data class Referrals(val code: String) : LoginXArgument()
}
