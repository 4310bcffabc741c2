package app.loadtracking

import loadtracking.ExitReason

/**
 * Represents the final result of loading a page.
 */
sealed class LoadResult(val type: String, val detail: String?) {

  /**
   * The detail is the exit type's value.
   */
  class SystemExit(type: ExitReason) :
    LoadResult("system_exit", type.value)

  /**
   * The detail is the error's message, e.g. "page_http_error:500".
   */
  class ErrorResult(type: PageLoadError) :
    LoadResult("error", type.message)

  /**
   * Type and detail are free-form; CANCELED is the shared "canceled" result with no detail.
   */
  class Canceled(type: String, detail: String?) :
    LoadResult(type, detail) {
    companion object {
      val CANCELED = Canceled("canceled", null)
    }
  }

  class Success(type: String, detail: String?) :
    LoadResult(type, detail) {
    companion object {
      val SUCCESS = Success("success", null)
    }
  }

  class Other(type: String, detail: String?) :
    LoadResult(type, detail)
}
