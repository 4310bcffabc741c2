/*
 * Bundles URIs and a MIME type with a function that builds the share Intent from an Activity.
 */
package common.model

import android.app.Activity
import android.content.Intent
import android.net.Uri

class ShareIntentRequest(
  val uris: ArrayList<Uri>,
  val mimeType: String,
  val invoke: (Activity) -> Intent
)
