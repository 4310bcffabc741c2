/*
 * Closed set of deep link outcomes: success, with a sign-up flag and an optional suggested link,
 * or exit, cancelled, not required.
 */
package app.deeplink

import com.lorretor.deeplink.DeepLink

sealed class DeepLinkResult {

    data class Success(
        val fromSignUp: Boolean,
        val suggestedDeepLink: DeepLink?,
    ) : DeepLinkResult()

    data object Exit : DeepLinkResult()

    data object Cancelled : DeepLinkResult()

    data object NotRequired : DeepLinkResult()
}
