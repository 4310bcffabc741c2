/*
 * Puts one target behind RxJava predicate, function and single-source interfaces and a Play
 * services success listener, with kind choosing the cast in apply and test. subscribe ignores
 * kind: it treats target as a pending request and queues, on that request's dispatcher, a callback
 * that holds both the emitter and the request.
 */
package app.blobstorage

import adapters.LocalFoldersFunction
import androidx.credentials.playservices.controllers.CreateRestoreCredential.CredentialProviderCreateRestoreCredentialController
import callbacks.EmitterCallback
import com.lorretor.crossplatform.dto.AnalyticsClientProto.GetDeviceIdResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalFoldersResponse
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.functions.Function1
import lambdas.LambdaFunction
import requests.PendingRequest

class DispatchingCallback(
  val target: Any,
  val kind: Int,
): io.reactivex.functions.Predicate<Any>, OnSuccessListener<Any?>, io.reactivex.functions.Function<Any, Any>, io.reactivex.SingleOnSubscribe<Any> {

  override fun subscribe(emitter: io.reactivex.SingleEmitter) {
    val request = target as PendingRequest
    val dispatcher = request.dispatcher
    val callback = EmitterCallback()
    callback.emitter = emitter
    callback.request = request
    dispatcher.enqueue(callback)
  }

  override fun apply(t1: Any): Any {
    // Kind 2 maps local folders and kind 3 yields a string; every other kind, such as the 5 used
    // for orientation polling, yields a device-id response.
    when (kind) {
      2 -> return (target as LocalFoldersFunction).invoke(t1) as GetLocalFoldersResponse
      3 -> return (target as LambdaFunction).invoke(t1) as String
      else -> return (target as LambdaFunction).invoke(t1) as GetDeviceIdResponse
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onSuccess(result: Any?) {
    CredentialProviderCreateRestoreCredentialController.a(target as Function1<Any?, Unit>, result)
  }

  override fun test(t1: Any): Boolean {
    // Kind 0 delegates to InkGeofenceDispatchFunction1 and any other kind to LambdaFunction;
    // either result must be a Boolean.
    when (kind) {
      0 -> return (target as InkGeofenceDispatchFunction1).invoke(t1) as Boolean
      else -> return (target as LambdaFunction).invoke(t1) as Boolean
    }
  }
}
