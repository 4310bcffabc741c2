package binding

import com.lorretor.analytics.share.DesignSharedInfo
import common.model.ShareIntentRequest
import share.ShareIntentProviderWithTracking

/** Pairs a share request with the design info its share is tracked by. */
object ViewBinder {

  /** One design of the request's pages, known by its document id (or none, for an unsaved design), in the schema given. */
  @JvmStatic
  fun bind(request: ShareIntentRequest, documentId: String?, schema: String) = ShareIntentProviderWithTracking(request,
      DesignSharedInfo(request.uris.size, documentId.orEmpty(), documentId, schema, null, request.mimeType))
}
