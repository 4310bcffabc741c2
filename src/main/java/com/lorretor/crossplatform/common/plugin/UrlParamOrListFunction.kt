package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import com.lorretor.crossplatform.dto.AssetFetcherProto

class UrlParamOrListFunction(private val source : Any, kind: Int) : (Any?) -> Any? {
  private val kind = kind
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      // Returns null when the query parameter is absent from the request URL.
      0 -> return Uri.parse((source as AssetFetcherProto.FetchImageRequest).url).getQueryParameter(p1 as String)
      else -> {
        // Returns a new list without every element that also appears in source; the input is left
        // unchanged.
        return (p1 as List<Any>).minus(source as ArrayList<Any>)
      }
    }
  }
}
