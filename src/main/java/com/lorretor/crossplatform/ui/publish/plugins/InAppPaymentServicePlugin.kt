/*
 * Exposes in-app payments to the web layer. A processPayment request becomes a PaymentRequest for
 * the model's payment handler, and the outcome, success or error, is mapped back into a response.
 * The plugin also listens to the model for dialogs and Play Services prompts, and shows them on
 * the host activity on the main thread.
 */
package com.lorretor.crossplatform.ui.publish.plugins

import app.extensions.toObservable
import com.lorretor.billing.dto.PaymentRequest
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.publish.dto.InAppPaymentHostServiceClientProto
import com.lorretor.crossplatform.publish.dto.InAppPaymentProto
import com.lorretor.document.android1.model.RemoteDocumentRef
import com.lorretor.document.dto.DocumentBaseProto
import io.reactivex.Single
import app.media4.ErrorReporter
import shared.app.common.util.GoogleApiAvailabilityHelper
import capabilities.wrapSingle as capability
import app.pipeline.Processor as Capability
import shared.app.crossplatform.publish.payment.model.InAppPaymentPluginModel

class InAppPaymentServicePlugin(
    pluginModel: InAppPaymentPluginModel,
    private val googleApiAvailabilityHelper: GoogleApiAvailabilityHelper,
    options: CrossplatformGeneratedService.Options
) : InAppPaymentHostServiceClientProto.InAppPaymentService(
    options
) {

    /**
     * The request handling lives in ProcessPaymentFunction; capability wraps that function into
     * the Capability type the generated service declares.
     */
    override val processPayment: Capability<InAppPaymentProto.ProcessPaymentRequest, InAppPaymentProto.ProcessPaymentResponse> by capability(
        ProcessPaymentFunction(pluginModel)
    )

    init {

        // Dialogs come from two sources, the model's own subject and the payment handler's dialog
        // stream, merged into one stream. observeOn moves showing onto the main thread because
        // showing touches the activity. The subscription is held in disposables with the plugin's
        // others.
        disposables.add(
            pluginModel.dialogSubject
                .mergeWith(toObservable(pluginModel.paymentHandler.dialogs()))
                .observeOn(pluginModel.schedulers.mainThread())
                .subscribe {
                    // The activity may be gone when a dialog arrives. The dialog is then dropped
                    // and a NullPointerException is logged instead of thrown, so the subscription
                    // keeps running.
                    cordova.activity?.let { activity ->
                        it.show(activity)
                    } ?: ErrorReporter.logException(NullPointerException("Activity should never be null"))
                }
        )

        // Play Services requests are handled the same way: on the main thread, through the helper,
        // with the current activity.
        disposables.add(
            pluginModel.makePlayServicesAvailableSubject.observeOn(pluginModel.schedulers.mainThread()).subscribe {
                cordova.activity?.let { activity ->
                    googleApiAvailabilityHelper.makeGooglePlayServicesAvailable(activity)
                } ?: ErrorReporter.logException(NullPointerException("Activity should never be null"))
            }
        )
    }

    /**
     * @param pluginModel model to handle payment
     */
    private class ProcessPaymentFunction(
        private val pluginModel: InAppPaymentPluginModel
    ) : (InAppPaymentProto.ProcessPaymentRequest) -> Single<InAppPaymentProto.ProcessPaymentResponse> {
        /**
         * Builds a document reference from the request's document and version, with the WEB_2
         * schema and a null last argument, and passes product types and pages through unchanged. A
         * result from pay is mapped by processResult. An error from pay is replaced by the
         * response processError builds, so callers get a response instead of the error.
         */
        override fun invoke(request: InAppPaymentProto.ProcessPaymentRequest): Single<InAppPaymentProto.ProcessPaymentResponse> {
            return with(request) {
                pluginModel.paymentHandler.pay(
                    PaymentRequest(
                        RemoteDocumentRef(
                            document,
                            version.toInt(),
                            DocumentBaseProto.Schema.WEB_2,
                            null
                        ),
                        productTypes,
                        pages
                    )
                )
            }.map { pluginModel.processResult(it) }
                .onErrorReturn { pluginModel.processError(it) }
        }
    }
}
