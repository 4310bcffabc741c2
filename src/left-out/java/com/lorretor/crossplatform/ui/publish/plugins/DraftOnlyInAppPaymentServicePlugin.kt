/*
 * Serves the web layer's in-app payment calls as a crossplatform plugin. At construction it
 * subscribes to the model's dialog events merged with the payment handler's fatal errors. It
 * observes them on the main thread and shows each one on the current cordova activity.
 * handleAction decodes the PROCESS_PAYMENT JSON into a PaymentRequest for a WEB_2 remote document
 * and runs it through the payment handler. It returns the converted response, or the error,
 * through the callback.
 */
package com.lorretor.crossplatform.ui.publish.plugins

import app.core.base.util.ErrorReporter
import app.core.web.platform.plugin.Action
import app.core.web.platform.plugin.ActionCallback
import app.core.web.platform.plugin.Services
import app.core.web.platform.proto.PluginArgument
import app.core.web.platform.proto.ProtoTransformer
import app.core.web.ui.publish.payment.InAppPaymentPluginModel
import com.lorretor.billing.dto.PaymentRequest
import com.lorretor.crossplatform.core.plugin.CrossplatformPlugin
import com.lorretor.crossplatform.publish.dto.InAppPaymentProto
import com.lorretor.document.android1.model.RemoteDocumentRef
import com.lorretor.document.dto.DocumentBaseProto
import f4.b0.ViewHelpers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

/**
 * In-app payment service plugin used in draft-only mode.
 */
class DraftOnlyInAppPaymentServicePlugin(
  protoTransformer: ProtoTransformer,
  val pluginModel: InAppPaymentPluginModel
) : CrossplatformPlugin(protoTransformer, Services.InAppPayment) {

  init {
    val events = pluginModel.dialogSubject
      .mergeWith(ViewHelpers.l1(pluginModel.paymentHandler.fatalError()))
      .observeOn(pluginModel.schedulers.mainThread())
    // When the cordova activity is null, the event is not shown and is reported to ErrorReporter
    // instead.
    disposables += events.subscribe { event ->
      cordova.activity?.let { event.show(it) }
        ?: ErrorReporter.ensureNeverHappens(NullPointerException("Activity should never be null"))
    }
  }

  override fun handleAction(action: Action, arg: PluginArgument, callback: ActionCallback) {
    // The cast throws if the action does not belong to the InAppPayment service, and
    // PROCESS_PAYMENT is the only branch.
    when (action as Services.InAppPayment.Action) {
      Services.InAppPayment.Action.PROCESS_PAYMENT -> {
        // Parses arg.data as JSON with the transformer's object mapper into the request proto.
        val request =
          protoTransformer.objectMapper.readValue(arg.data, InAppPaymentProto.ProcessPaymentRequest::class.java)
        val result = pluginModel.paymentHandler
          .pay(
            PaymentRequest(
              RemoteDocumentRef(
                request.document,
                request.version.toInt(),
                DocumentBaseProto.Schema.WEB_2
              ),
              request.productTypes,
              request.pages
            )
          )
          .map { with(pluginModel) { it.toProcessPaymentResponseProto() } }
        // A successful payment is converted to the response proto inside the model's scope, and
        // any error becomes an unexpected error on the callback.
        result.subscribeBy(
          onSuccess = { callback.success(it) },
          onError = { callback.unexpectedError(it) }
        )
      }
    }
  }
}
