package export

/** Where a persisted export's media goes: the shared image, document or video collection, or the app's cache. */
enum class ExportType {
  IMAGE,
  DOCUMENT,
  VIDEO,
  CACHE_VIDEO,
}
