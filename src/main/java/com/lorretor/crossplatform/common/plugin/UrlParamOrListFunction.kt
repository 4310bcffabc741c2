/*
 * For kind 0, reads the query parameter named by the argument from the URL of source, a
 * FetchImageRequest. Otherwise, removes source's elements from the argument list.
 */
package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import com.lorretor.crossplatform.dto.AssetFetcherProto

class UrlParamOrListFunction(private val source : Any, kind: Int) : (Any?) -> Any? {
  private val kind = kind
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> return Uri.parse((source as AssetFetcherProto.FetchImageRequest).url).getQueryParameter(value as String)
      else -> {
        // minus removes every occurrence, so [a, b, a, c] minus [a] gives [b, c].
        return (value as List<Any>).minus(source as ArrayList<Any>)
      }
    }
  }
}
