/*
 * Serves as the shared base for crossplatform services: it keeps the codec and call log sink from
 * Options, holds the activity, WebView and host location in atomic references, and owns a lazily
 * built coroutine scope plus an Rx disposable set for async work. Subclasses override the WebView
 * and destroy hooks and isAvailable, decode incoming arguments with toModel and wrap untyped
 * result callbacks with asTyped.
 */
package app.bridge2

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.analytics6.CallLogSink
import app.pipeline.ObjectResultCallback
import app.pipeline.ResultCallback
import app.pipeline.ValueProvider
import app.rpc.json.RpcJsonCodec
import com.lorretor.analytics.tracking.TrackingLocation
import com.lorretor.crossplatform.service.api.CrossplatformService
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.atomic.AtomicReference

/** Base class for all [CrossplatformService]s */
abstract class BaseCrossplatformService(val options: Options) : CrossplatformService {

  private val transformer = options.protoTransformer
  val disposables = CompositeDisposable()
  /**
   * Built only on the first read of serviceScope. SupervisorJob keeps one failed child from
   * cancelling the others, and Main.immediate runs work on the main thread without redispatch when
   * already there. NONE mode means the first access is not locked.
   */
  val serviceScopeLazy =
      lazy(LazyThreadSafetyMode.NONE) { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }

  class Options(val protoTransformer: RpcJsonCodec, val callLogSink: CallLogSink)

  val activityRef = AtomicReference<AppCompatActivity>()
  /**
   * Reads activityRef on each access and throws while it holds null, so callers need it set first.
   */
  val activity: AppCompatActivity
    get() =
        activityRef.get()
            ?: throw NullPointerException("Activity only available after onWebViewCreate")

  val webViewRef = AtomicReference<WebView>()
  val webView: WebView
    get() =
        webViewRef.get()
            ?: throw NullPointerException("WebView only available after onWebViewCreate")

  val hostRef = AtomicReference<TrackingLocation>()

  /** Override this to indicate whether a service is available or not at the moment. */
  open val isAvailable: Boolean
    get() = true

  open fun onWebViewCreate() {}

  open fun onWebViewDestroy() {}

  open fun onDestroy() {}

  val serviceScope: CoroutineScope by serviceScopeLazy

  fun <T> toModel(argument: ValueProvider, klass: Class<T>): T =
      transformer.decode(argument, klass)

  fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): ResultCallback<T> =
      CallbackAdapter(callback)

  class CallbackAdapter<T>(private val callback: ObjectResultCallback) : ResultCallback<T> {
    override fun onResult(proto: T, metadata: CharSequence?) = callback.onResult(proto as Any, metadata)
    override fun onError(throwable: Throwable) = callback.onError(throwable)
  }
}
