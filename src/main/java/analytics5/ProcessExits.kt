/*
 * Carries the ANRs and low-memory kills to report and flattens them into WorkManager Data as
 * parallel arrays, where index i of each array belongs to the same exit.
 */
package analytics5

data class ProcessExits(
  val anrs: List<Anr>,
  val lowMemoryKills: List<LowMemoryKill>,
) {

  data class Anr(
    val timestamp: Long,
    val description: String?
  )

  data class LowMemoryKill(
    val timestamp: Long,
    val crashDetails: String,
  )

  fun toData(): androidx.work.Data = androidx.work.Data.Builder().apply {
    putLongArray(
        "anr_timestamps",
        anrs.map { it.timestamp }.toLongArray(),
    )
    /**
     * Null descriptions become empty strings, which keeps this array as long as anr_timestamps.
     */
    putStringArray(
        "anr_descriptions",
        anrs.map { it.description ?: "" }.toTypedArray()
    )
    putLongArray(
        "low_memory_kill_timestamps",
        lowMemoryKills.map { it.timestamp }.toLongArray()
    )
    putStringArray(
        "low_memory_kill_crash_details",
        lowMemoryKills.map { it.crashDetails }.toTypedArray()
    )
  }.build()

}
