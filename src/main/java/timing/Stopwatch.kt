/*
 * Measures one interval in wall-clock milliseconds. start is ignored while a start time is set,
 * stop records only once after a start, and reset clears both so the stopwatch can run again.
 */
package timing

class Stopwatch {

    var _startTime: Long? = null
    var _endTime: Long? = null

    /**
     * Null until both start and stop have run; a start at 1000 and a stop at 1250 give 250.
     */
    fun elapsedMillis(): Long? {
        val startTime = _startTime
        val endTime = _endTime
        return if (startTime != null && endTime != null) {
            endTime - startTime
        } else {
            null
        }
    }

    fun reset() {
        _startTime = null
        _endTime = null
    }

    fun start() {
        if (_startTime != null) {
            return
        }
        _startTime = System.currentTimeMillis()
        _endTime = null
    }

    fun stop() {
        if (_startTime == null || _endTime != null) {
            return
        }
        _endTime = System.currentTimeMillis()
    }

}
