package app.media

import android.content.Context
import app.logging.TagLogTree
import app.phoneauth.PageResources
import com.mobile.auth.gatewayauth.AuthUIControlClickListener

/** Logs the clicks on the one-tap login page's own controls (its buttons' results come through the page's listener). */
class AuthUiClickListener(private val resources: PageResources) : AuthUIControlClickListener {
  override fun onClick(code: String, context: Context, json: String?) = LOG.d("auth page click $code: $json")

  companion object {
    private val LOG = TagLogTree(AuthUiClickListener::class.java.simpleName)
  }
}
