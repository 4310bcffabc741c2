/*
 * Fills a holder's cache with its first value, using the default when the loader returns null.
 */
package app.flags.remote

class RemoteFlagsValueHolderInitialize<NetworkType, DataType>(
    private val valueHolder: RemoteFlagsValueHolder<NetworkType, DataType>
) {

    suspend operator fun invoke(): Result<Unit> {
        // Loader or extractor exceptions come back as a failed Result, and the cache keeps its old
        // value.
        return runCatching {
            val initialData = valueHolder.loader.invoke()
                ?.let(valueHolder.extractor)
                ?: valueHolder.defaultValue
            valueHolder.cachedValue.set(initialData)
        }
    }


}
