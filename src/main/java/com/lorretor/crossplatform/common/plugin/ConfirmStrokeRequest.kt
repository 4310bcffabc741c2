/*
 * Holds the normalised point at which a stroke to confirm starts.
 */
package com.lorretor.crossplatform.common.plugin

data class ConfirmStrokeRequest(val strokeStart: NormalisedPoint)
