package com.lorretor.media.dto

/**
 * The state of an import operation.
 */
enum class MediaImportState {
    /**
     * This operation has not been processed.
     */
    PENDING_IMPORT,
    /**
     * Failed to process import operation.
     */
    FAILED,
    /**
     * Import operation succeeded.
     */
    IMPORTED
}
