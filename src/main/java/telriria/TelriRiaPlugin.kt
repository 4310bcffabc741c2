/*
 * Resolves a URL through the browser flow handler with a new navigation callback. It then maps the
 * resulting navigation action to an ExternalPaymentStatus with QueryStringMapper.
 */
package telriria

import browser.BrowserFlowHandler
import com.lorretor.crossplatform.common.plugin.TelriRiaHostService
import com.lorretor.crossplatform.common.plugin.ExternalPaymentStatus
import com.lorretor.crossplatform.common.plugin.UriNavigationCallback
import io.reactivex.Single

class TelriRiaPlugin(
  val telriRiaHandler: BrowserFlowHandler
) : TelriRiaHostService {

  override fun resolve(url: String): Single<ExternalPaymentStatus> =
    telriRiaHandler
      .resolve(url, UriNavigationCallback())
      .map(QueryStringMapper())
}
