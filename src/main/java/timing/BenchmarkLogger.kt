package timing

/**
 * Receives a record name when its timing starts, stops or resets.
 */
interface BenchmarkLogger {

    fun onStarted(recordName: String)

    fun onStopped(recordName: String)

    fun onReset(recordName: String)
}
