package com.lorretor.crossplatform.dto

/**
 * Empty object; the call returns nothing beyond success.
 */
object NavigateToDesignViewerResponse
