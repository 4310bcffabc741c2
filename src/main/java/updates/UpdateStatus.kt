package updates

/**
 * The outcome of the last update of the app's stored data: none yet, succeeded or failed.
 */
interface UpdateStatus {
  fun markFailed(message: String)

  fun hasFailed(): Boolean

  fun markSucceeded()

  fun getStatus(): Status

  fun clear()

  /** [value] is the stored form of each status. */
  enum class Status(val value: String) {
    NONE("none"),
    SUCCESS("success"),
    FAILURE("failure")
  }
}
