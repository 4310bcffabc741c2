/*
 * Handles a DeepLink by handing kv.g_2.a a block that runs DeepLinkNavigator for the owner, then
 * combining the result with Maybe.just(true) through f_2.
 */
package app.inappmessage

import com.lorretor.deeplink.DeepLink
import dv.y0_2
import st.f_2

class DeepLinkHandler(
  private val owner: SensorsFocusPopupHandler
) : Function1<DeepLink, Any> {

  override fun invoke(deepLink: DeepLink): Any {
    val completable = kv.g_2.a(y0_2.b) { DeepLinkNavigator(owner, deepLink).run() }
    return f_2(io.reactivex.Maybe.just(true), completable)
  }
}
