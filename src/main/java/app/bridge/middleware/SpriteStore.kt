/*
 * Manages per-export folders of sprite PNG files under diskDir/spritesheet_export. On creation it
 * deletes every entry there whose name is not a key of spriteIds. lockFor gives one lock object
 * per export id, and both eviction and SpriteRoutes synchronize on it. Each rescheduleEviction
 * call cancels the previous job and restarts the thirty-minute countdown.
 */
package app.bridge.middleware

import dispatchers.DispatchersProvider
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/* Keeps exported sprite images on disk and deletes each export after a delay */
class SpriteStore(
    private val appScope: CoroutineScope,
    private val dispatchers: DispatchersProvider,
    private val diskDir: File,
) {
  /** The sprite ids written for each export (the rasterizer adds them as it writes). */
  val spriteIds = ConcurrentHashMap<String, MutableSet<String>>()
  private val evictionJobs = ConcurrentHashMap<String, Job>()
  private val locks = ConcurrentHashMap<String, Any>()

  companion object {
    // Accepts only non-empty strings of letters, digits and hyphens, so "a-1" passes while "../x"
    // and "" fail.
    fun String.isValidId() = isNotEmpty() && all { it.isLetterOrDigit() || it == '-' }
  }

  init {
    // Clean up on start
    appScope.launch(dispatchers.io()) {
      File(diskDir, "spritesheet_export").listFiles()?.filterNot { it.name in spriteIds.keys }?.forEach {
            it.deleteRecursively()
          }
    }
  }

  fun deleteExport(exportId: String) {
    spriteIds.remove(exportId)?.forEach { spriteId -> spriteFile(exportId, spriteId).delete() }
    File(File(diskDir, "spritesheet_export"), exportId).delete()
  }

  fun spriteFile(exportId: String, spriteId: String) =
      File(File(File(diskDir, "spritesheet_export"), exportId), "$spriteId.png")

  fun lockFor(exportId: String): Any = locks.computeIfAbsent(exportId) { Any() }

  fun rescheduleEviction(exportId: String) {
    evictionJobs[exportId]?.cancel()
    lateinit var job: Job
    job =
        appScope.launch(dispatchers.io()) {
          // 30 minutes
          delay(30 * 60 * 1000L)
          synchronized(lockFor(exportId)) {
            // The identity check means a job that is replaced after its delay has finished does
            // not delete the export.
            if (evictionJobs[exportId] === job) {
              evictionJobs.remove(exportId, job)
              deleteExport(exportId)
            }
          }
        }
    evictionJobs[exportId] = job
  }
}
