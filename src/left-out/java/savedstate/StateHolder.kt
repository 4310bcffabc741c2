/*
 * Keeps saved values by key, seeded from a copy of the initial map. update stores a value and
 * pushes it into any liveDataByKey or flowsByKey holder registered under that key.
 */
package savedstate

import state.MutableValue

class StateHolder(initialState: Map<String, Any?>) {
    val savedState: MutableMap<String, Any?> = initialState
        .toMutableMap()

    val providers = mutableMapOf<String, SavedState.Provider>()

    val liveDataByKey = mutableMapOf<String, MutableValue>()
    val flowsByKey = mutableMapOf<String, MutableValue>()

    val savedStateProvider = StateBundleProvider(this)

    fun update(
        value: Any?,
        key: String
    ) {
        savedState[key] = value

        // Keys with no registered holder are stored only in savedState, because the ?. skips them.
        liveDataByKey[key]?.value = value
        flowsByKey[key]?.value = value
    }
}
