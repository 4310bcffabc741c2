/*
 * Declares closing, per-id progress updates with optional values, and access to an UpdateConfig.
 */
package app.media.session

import app.updatecheck.UpdateConfig

interface LockState {

    fun close()
    fun setProgress(id: Int, progress: Int?, max: Int?)
    fun getSession(): UpdateConfig
}
