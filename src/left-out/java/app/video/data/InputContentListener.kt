/*
 * Plays two roles over one untyped target. As an IME commit-content listener it passes committed
 * content to a View's receive-content pipeline. As an RxJava Function it maps a LocalVideoInfo
 * through a VideoInfoMapper. Each path casts the target, so only the role that matches its runtime
 * type works.
 */
package app.video.data

import android.content.ClipData
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.video.model.LocalVideoInfo
import io.reactivex.functions.Function
import io.sentry.android.core.SentryLogcatAdapter

class InputContentListener(private val target: Any) : Function<Any, VideoRepository.Result>,
    InputConnectionCompat.OnCommitContentListener {

  override fun onCommitContent(params: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
    val view = target as View
    var opts = opts
    // The permission is requested and the InputContentInfo attached only when the IME grants read
    // access; a failed request is logged and reported as not handled.
    if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
      try {
        params.requestPermission()
      } catch (e: Exception) {
        SentryLogcatAdapter.e("InputConnectionCompat",
            "Can't insert content from IME; requestPermission() failed", e)
        return false  // return failure
      }
      var opts1: Bundle? = opts
      if (opts1 == null) {
        opts1 = Bundle()
      } else {
        // The extras are copied, so the caller's Bundle is never modified.
        opts1 = Bundle(opts1)
      }
      opts1.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", params.unwrap() as InputContentInfo)
      opts = opts1
    }
    val builder = ClipData.Item(params.contentUri)
    val clip = ClipData(params.description, builder)
    val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
    payload.setLinkUri(params.linkUri)
    payload.setExtras(opts)
    // performReceiveContent returns the part that was not consumed, so null means the view took
    // everything.
    return ViewCompat.performReceiveContent(view, payload.build()) == null
  }

  override fun apply(p0: Any): VideoRepository.Result =
      (target as VideoInfoMapper).invoke(p0 as LocalVideoInfo)
}
