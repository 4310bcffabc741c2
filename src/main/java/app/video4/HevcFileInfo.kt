/*
 * Groups a video's uri, its durationUs value and its id; HevcFallbackOpener reads the uri.
 */
package app.video4

import android.net.Uri

data class HevcFileInfo(
    val uri: Uri,
    val durationUs: Long,
    val id: Long
)
