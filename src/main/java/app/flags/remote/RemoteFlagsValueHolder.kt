/*
 * Bundles one remote flag's load, store and extract functions with its default value and an atomic
 * cache of the extracted data.
 */
package app.flags.remote

import dispatchers.DispatchersProvider
import java.util.concurrent.atomic.AtomicReference

class RemoteFlagsValueHolder<NetworkType, DataType>(
    val loader: suspend () -> NetworkType?,
    val store: (NetworkType) -> Unit,
    val extractor: (NetworkType) -> DataType,
    val defaultValue: DataType,
    val dispatchersProvider: DispatchersProvider,
) {

    /**
     * Begins at the default, so readers get a value before any load succeeds.
     */
    val cachedValue: AtomicReference<DataType> = AtomicReference(defaultValue)

}
