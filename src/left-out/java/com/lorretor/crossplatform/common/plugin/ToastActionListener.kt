/*
 * Acts either as an input-content listener that shows a Toast and reports the content as handled,
 * or as a map function that runs FetchImageMapper; the target's type decides which method works.
 */
package com.lorretor.crossplatform.common.plugin

import android.os.Bundle
import android.widget.Toast
import functions.MapFunction
import inputmethod.CommitContentListener
import inputmethod.InputContentInfo

internal class ToastActionListener(
  private val target: Any
) : CommitContentListener, MapFunction<Any, Any> {
  override fun onCommitContent(
    p: InputContentInfo,
    p1: Int,
    p2: Bundle?
  ): Boolean {
    (this.target as Toast).show()
    return true
  }

  override fun apply(t: Any): Any =
      (this.target as FetchImageMapper).invoke(t as AssetFetcherPlugin.DataWithMimeType)
}
