/*
 * Carries a render width and height together with a maximum width and height, and packs all four
 * into the message: 800, 600, 640, 480 gives
 * NotSupportedRenderDimentionsException800:600:640:480END.
 */
package com.lorretor.crossplatform.ui

class NotSupportedRenderDimentionsException(
    renderWidth: Int,
    renderHeight: Int,
    maxWidth: Int,
    maxHeight: Int,
) : RuntimeException(
    "NotSupportedRenderDimentionsException" +
        "$renderWidth:$renderHeight:" +
        "$maxWidth:$maxHeight" +
        "END"
) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val renderWidth: Int = renderWidth
    val renderHeight: Int = renderHeight
    val maxWidth = maxWidth
    val maxHeight = maxHeight
}
