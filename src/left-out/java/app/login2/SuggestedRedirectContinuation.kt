/*
 * Wraps the view model's suggested-redirect lookup as a suspend call, always passing null.
 */
package app.login2

import com.lorretor.crossplatform.auth.feature.v2.LoginXViewModel

class SuggestedRedirectContinuation(
    private val viewModel: LoginXViewModel
) {
    suspend operator fun invoke(): Any? {
        return viewModel.getSuggestedRedirectDeepLink(null)
    }
}
