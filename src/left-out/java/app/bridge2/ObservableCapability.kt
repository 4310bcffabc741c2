package app.bridge2

import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback

internal class ObservableCapability<In, Out>(
  private val disposables: jt.a_2,
  private val handler: (In, CallContext?) -> io.reactivex.Single<Out>,
) : Processor<In, Out> {

  override fun invoke(
    input: In,
    output: ResultCallback<Out>,
    options: CallContext?,
  ) {
    // Output runs on whatever thread the stream emits on; the subscription is tracked so disposing
    // the composite cancels it.
    val disposable = handler.invoke(input, options)
        .h({ output.onResult(it, null) }, { output.onError(it) })
    // track the subscription in the composite
    du.a_2.a(disposables, disposable)
  }
}
