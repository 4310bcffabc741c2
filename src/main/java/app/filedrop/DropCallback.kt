package app.filedrop

/**
 * How media came into the app: shared to it (SEND / SEND_MULTIPLE) or opened with it (VIEW).
 * [value] is the share target that analytics records. Written from its callers (DeepLinkDispatcher,
 * ShareMediaSubmitter).
 */
enum class DropCallback(val value: String) {
  SHARE_FILE("share_file"),
  OPEN_FILE("open_file"),
}
