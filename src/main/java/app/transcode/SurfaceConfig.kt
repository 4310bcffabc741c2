/*
 * Groups output width, height and rotation as a plain data-class value.
 */
package app.transcode

data class SurfaceConfig(
    val outputWidth: Int,
    val outputHeight: Int,
    val rotation: Int,
)
