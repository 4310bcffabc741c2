package app.blobstorage

/**
 * Scope of the blob reader's memory budget (CleanupTask reads the runtime's free memory inside it). Written from its
 * callers, which use no member of it.
 */
class MemoryInfoHelper
