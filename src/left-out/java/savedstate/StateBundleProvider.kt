/*
 * Builds a Bundle from a StateHolder: current values of the flowsByKey entries, then each
 * provider's saved state, are written through update, and every savedState entry is then packed
 * into the Bundle.
 */
package savedstate

import android.os.Bundle

import androidx.core.os.bundleOf

class StateBundleProvider(val holder: StateHolder) : SavedState.Provider {
    override fun saveState(): Bundle {
        holder.flowsByKey
            .toMap()
            .forEach { (key, value) ->
                holder.update(
                    key = key,
                    value = value.value
                )
            }

        // Providers run after flows, so when a key is in both maps, the provider's result is the
        // one saved.
        holder.providers
            .toMap()
            .forEach { (key, value) ->
                holder.update(
                    key = key,
                    value = value.saveState()
                )
            }

        return bundleOf(*holder.savedState
            .map { Pair(it.key, it.value) }
            .toTypedArray()
        )
    }
}
