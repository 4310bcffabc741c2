package publish

import app.export2.PersistedExport

/**
 * Sharing goes through canPublish, and a null return means no result was reported.
 */
interface MiviLiaPublishHandler {

  /**
   * Publish the given media data to MiviLia
   * @return the result reported by the MiviLia share call
   */
  fun canPublish(export: PersistedExport): Boolean?

  /**
   * Check if we can publish to MiviLia
   */
  fun isAvailable(): Boolean
}
