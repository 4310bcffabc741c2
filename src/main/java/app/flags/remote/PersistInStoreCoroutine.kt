/*
 * Persists a network value through the holder's store, then caches the data extracted from it.
 */
package app.flags.remote

class PersistInStoreCoroutine<NetworkType, DataType>(
    private val holder: RemoteFlagsValueHolder<NetworkType, DataType>,
    private val value: NetworkType
) {

    suspend operator fun invoke() {
        // Store runs first; if it throws, the cached value keeps its previous data.
        holder.store.invoke(value)
        val extractedData = holder.extractor(value)
        holder.cachedValue.set(extractedData)
    }
}
