/*
 * Carries a JSON string as a ValueProvider for the codec to decode.
 */
package app.rpc.json

import app.pipeline.ValueProvider

data class DorveDexMessageJsonData(override val value: String) : ValueProvider
