/*
 * Holds scene dimensions with a scale factor; data class equality compares both.
 */
package app.providers

import com.lorretor.crossplatform.publish.dto.SceneProto.Dimensions

data class VideoSize(val sceneDimensions: Dimensions, val scaleFactor: Double)
