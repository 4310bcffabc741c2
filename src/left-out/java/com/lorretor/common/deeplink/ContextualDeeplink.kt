/*
 * Carries a contextual destination and an optional search query, parcelled by the Parcelize
 * plugin's generated code.
 */
package com.lorretor.common.deeplink

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ContextualDeeplink(
    val contextualDestination: ContextualDestination,
    val searchQuery: String?
) : Parcelable {

    /**
     * The fallback's destination depends on ContextualDestination's declaration order, so
     * reordering its constants changes it.
     */
    companion object {
        // Uses the sixth declared ContextualDestination constant
        val FALLBACK_SEARCH = ContextualDeeplink(ContextualDestination.values()[5], null)
    }
}
