package com.lorretor.crossplatform.dto

/**
 * Fieldless singleton; the call returns nothing beyond success.
 */
object NavigateToSequenceViewerResponse
