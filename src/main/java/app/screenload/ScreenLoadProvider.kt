/*
 * Contract exposing a ScreenLoadId together with a WebViewController as loadSpec.
 */
package app.screenload

import app.webview2.WebViewController
import com.lorretor.crossplatform.performance.dto.ScreenLoadId

interface ScreenLoadProvider {
  val screenLoadId: ScreenLoadId
  val loadSpec: WebViewController
}
