/*
 * Refers to an alpha mask by id, with its start and duration.
 */
package layers

data class AlphaMaskVideo (
    val id: String,
    val startUs: Long,
    val durationUs: Long
)
