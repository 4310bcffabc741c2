package app.review

interface ReviewRequester {
  /**
   * Returns nothing, so callers get no result from the request.
   */
  fun request()
}
