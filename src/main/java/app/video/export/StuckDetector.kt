package app.video.export

/** The last export progress seen, how many checks in a row it stayed the same, and whether that was reported. */
class StuckDetector {
    var lastProgress: Float? = null
    var count = 0
    var reported = false

    fun reset() {
        lastProgress = null
        count = 0
        reported = false
    }
}
