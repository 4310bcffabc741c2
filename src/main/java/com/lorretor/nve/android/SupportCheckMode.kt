package com.lorretor.nve.android

/** Support check modes for document pre-validation. */
enum class SupportCheckMode {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    Strict,
    Relaxed,
}
