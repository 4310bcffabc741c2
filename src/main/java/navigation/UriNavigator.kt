/*
 * Contract for opening a Uri in several ways; every method takes a nullable request code.
 */
package navigation

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

interface UriNavigator {
  /**
   * openUri and openUriInBrowser are the only methods whose uri may be null.
   */
  fun openUri(context: Context, uri: Uri?, requestCode: Int?)

  fun openUriForResult(context: Context, uri: Uri, requestCode: Int?)

  fun openUriFromFeed(context: Context, uri: Uri, requestCode: Int?)

  fun openUriInSection(context: Context, uri: Uri, requestCode: Int?)

  fun openUriInTask(context: Context, uri: Uri, requestCode: Int?)

  /**
   * This and openUriInActivity need an AppCompatActivity rather than a plain Context.
   */
  fun openUriInSheet(activity: AppCompatActivity, uri: Uri, requestCode: Int?)

  fun openUriInActivity(activity: AppCompatActivity, uri: Uri, requestCode: Int?)

  fun openUriInBrowser(context: Context, uri: Uri?, requestCode: Int?)

  fun openUriInTab(context: Context, uri: Uri, requestCode: Int?)

  /**
   * The only method carrying extra metadata: a trade-up flag and optional content and feed ids.
   */
  fun openUriWithMetadata(
    context: Context,
    isTradeUp: Boolean,
    uri: Uri,
    contentId: String?,
    feedId: String?,
    requestCode: Int?,
  )
}
