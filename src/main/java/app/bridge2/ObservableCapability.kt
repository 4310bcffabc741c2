/*
 * Adapts a handler returning an RxJava Single to a Processor, forwarding success or error to the
 * callback and adding each subscription to the shared CompositeDisposable so it is disposed with
 * the rest.
 */
package app.bridge2

import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import io.reactivex.disposables.CompositeDisposable

internal class ObservableCapability<In : Any, Out : Any>(
  private val disposables: CompositeDisposable,
  private val handler: (In, CallContext?) -> io.reactivex.Single<Out>,
) : Processor<In, Out> {

  override fun process(
    input: In,
    output: ResultCallback<Out>,
    options: CallContext?,
  ) {
    val disposable = handler.invoke(input, options)
        .subscribe({ output.onResult(it, null) }, { output.onError(it) })
    // track the subscription in the composite
    disposables.add(disposable)
  }
}
