/*
 * Turns the browser flow's final navigation into a payment status. An opened URI yields the value
 * of its queryString parameter, while Ignore and Dismiss both yield a null query string.
 */
package telriria

import app.provider2.NavigationAction
import com.lorretor.crossplatform.common.plugin.ExternalPaymentStatus

class QueryStringMapper : (NavigationAction) -> ExternalPaymentStatus {
  override fun invoke(action: NavigationAction): ExternalPaymentStatus =
      when (action) {
        is NavigationAction.OpenUri -> ExternalPaymentStatus(
            redirectQueryString = action.data.getQueryParameter("queryString")
        )
        NavigationAction.Ignore,
        NavigationAction.Dismiss -> ExternalPaymentStatus(redirectQueryString = null)
      }
}
