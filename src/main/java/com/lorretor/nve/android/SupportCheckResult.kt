package com.lorretor.nve.android

/** Result of a document support check. */
data class SupportCheckResult(
    val supported: Boolean,
    val supportedFeatures: String,
    val unsupportedFeatures: String,
    val partiallySupportedFeatures: String,
    val strictBlockingPartialFeatures: String,
    val errorMessage: String?,
) {
    /** Parse partiallySupportedFeatures string into list. */
    fun partiallySupportedFeatureList(): List<String> =
        if (partiallySupportedFeatures.isEmpty()) emptyList()
        else partiallySupportedFeatures.split(FEATURE_SEPARATOR)

    /** Parse strictBlockingPartialFeatures string into list. */
    fun strictBlockingPartialFeatureList(): List<String> =
        if (strictBlockingPartialFeatures.isEmpty()) emptyList()
        else strictBlockingPartialFeatures.split(FEATURE_SEPARATOR)

    /** Parse supportedFeatures string into list. */
    fun supportedFeatureList(): List<String> =
        if (supportedFeatures.isEmpty()) emptyList()
        else supportedFeatures.split(FEATURE_SEPARATOR)

    /** Parse unsupportedFeatures string into list. */
    fun unsupportedFeatureList(): List<String> =
        if (unsupportedFeatures.isEmpty()) emptyList()
        else unsupportedFeatures.split(FEATURE_SEPARATOR)

    companion object {
        // Features arrive joined by this separator, e.g. "a;b" parses to [a, b]. Every list parser
        // checks for an empty string first, because splitting "" would yield [""] rather than an
        // empty list.
        private const val FEATURE_SEPARATOR = ";"
    }
}
