package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent

/**
 * Adds home, named-page, deep-link and editor routes on top of the Uri-based entry points.
 */
interface DeepLinkNavigator : UriNavigator {

  /**
   * Navigate home; [skipStartLoader] asks home to keep the splash loader (a start whose user is signed in).
   */
  fun openHome(context: Context, skipStartLoader: Boolean = false)

  fun home(context: Context) = openHome(context)

  /**
   * Navigate to a named page.
   */
  fun openNamedPage(context: Context, pageName: String?, clickTrackingId: String?)

  /**
   * Navigate to a given url.
   */
  fun openUriInDeepLink(context: Context, uri: Uri, requestCode: Int?)

  // Home
  fun openHomeEvent(context: Context, requestCode: Int?, deepLink: DeepLinkEvent.Home)

  // Named page
  fun openNamedPageWithId(context: Context, pageName: String?, requestCode: Int?)
  fun openPageWithList(
    context: Context,
    pageName: String?,
    destination: ArrayList<Any>,
    clickTrackingId: String?,
  )

  // Generic
  fun navigate(
    context: Context,
    requestCode: Int? = null,
    addToBackstack: Boolean = false,
    animated: Boolean = false,
  )
  /**
   * Builds the Intent without starting it; routeDeepLink and openDeepLink perform navigation.
   */
  fun intentForDeepLink(context: Context, deepLink: DeepLink?): Intent
  fun routeDeepLink(context: Context, deepLink: DeepLink?)
  fun openDeepLink(context: Context, uri: Uri, deepLink: DeepLink?)

  fun openEditor(context: Context, editorDocumentContext: EditorDocumentContext)
  fun openDestination(context: Context, requestCode: Int?)
}
