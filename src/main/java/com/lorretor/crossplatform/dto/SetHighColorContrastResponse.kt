package com.lorretor.crossplatform.dto

/**
 * Response model for setHighColorContrast.
 */
object SetHighColorContrastResponse
