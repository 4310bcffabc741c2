/*
 * Asks the media URI handler for a re-derived typed URI for the wrapped URI; the result may be
 * null.
 */
package app.filedrop

class MaybeWithUpdatedMimeTypeLambda(
  private val launcher: MediaShareHandler,
  private val uriInfo: TypedUri,
) {
  suspend operator fun invoke(): TypedUri? {
    return launcher.mediaUriHandler.withUpdatedMimeType(uriInfo.uri)
  }
}
