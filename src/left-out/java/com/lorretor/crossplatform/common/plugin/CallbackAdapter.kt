/*
 * Lets one adapter object fill three callback roles, with `target` cast to whatever each role
 * needs. As an RxJava mapping function, `index` picks the mapper: 0 uses a `PropertiesMapper` and
 * any other value uses an `EventMapper`. As a WeChat response listener, it turns a response code
 * into a share outcome on a `SingleEmitter`. As a task continuation, it copies a task's result or
 * exception into a `TaskCompletionSource`.
 */
package com.lorretor.crossplatform.common.plugin

import callbacks.PropertiesMapper
import com.lorretor.crossplatform.dto.AppsflyerProto.ReadPropertiesResponse
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.tencent.mm.opensdk.modelbase.BaseResp
import handlers.EventMapper
import io.reactivex.SingleEmitter
import io.reactivex.functions.Function
import app.share2.ShareOutcome
import wechat.WeChatEventHandler

/**
 * Adapts mapping functions, WeChat responses and task continuations.
 */
class CallbackAdapter(val target: Any?, val index: Int) :
    Function<Any, Any?>, WeChatEventHandler.ResponseListener, Continuation<Any?, Any?> {

  override fun apply(value: Any): Any? =
      when (index) {
        // The cast to `ReadPropertiesResponse` throws if the mapper returns anything else.
        0 -> (target as PropertiesMapper).invoke(value) as ReadPropertiesResponse
        else -> (target as EventMapper).invoke(value)
      }

  override fun onResponse(resp: BaseResp) {
    @Suppress("UNCHECKED_CAST")
    val emitter = target as SingleEmitter<ShareOutcome>
    // Once the subscriber has disposed, the response is dropped so nothing is emitted to it.
    if (emitter.isDisposed) {
      return
    }
    // -2 maps to Cancelled, -1 to Failed and 0 to Success; any other code, such as -5, becomes an
    // error whose message includes that code.
    when (val errCode = resp.errCode) {
      -2 -> emitter.onSuccess(ShareOutcome.Cancelled)
      -1 -> emitter.onSuccess(ShareOutcome.Failed)
      0 -> emitter.onSuccess(ShareOutcome.Success)
      else -> emitter.onError(RuntimeException("invalid response from wechat sdk $errCode"))
    }
  }

  override fun then(task: Task<Any?>): Any? {
    @Suppress("UNCHECKED_CAST")
    val source = target as TaskCompletionSource<Any?>
    if (task.isSuccessful) {
      source.trySetResult(task.result)
    } else {
      // A failed task with a null exception leaves the source untouched.
      task.exception?.let { source.trySetException(it) }
    }
    // The continuation's own result is always null; callers read the outcome from the completion
    // source instead.
    return null
  }
}
