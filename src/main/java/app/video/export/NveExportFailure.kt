/*
 * An NVE export failure: a code, with an optional media URI and detail.
 */
package app.video.export

data class NveExportFailure(
    val code: String,
    val mediaUri: String?,
    val detail: String?,
)
