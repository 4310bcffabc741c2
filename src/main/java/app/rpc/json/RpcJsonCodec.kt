/*
 * Declares decoding of a ValueProvider's JSON into a requested class.
 */
package app.rpc.json

import app.pipeline.ValueProvider

interface RpcJsonCodec {

    fun <T> decode(jsonData: ValueProvider, klass: Class<T>): T
}
