/*
 * Adapts a ThumbnailBytesMapper to RxJava's Function by forwarding each byte array to it.
 */
package app.video.data

import io.reactivex.MaybeSource
import io.reactivex.functions.Function

class BytesMapperAdapter(private val mapper: ThumbnailBytesMapper) : Function<ByteArray, MaybeSource<ByteArray>> {
    override fun apply(p0: ByteArray): MaybeSource<ByteArray> = mapper(p0)
}
