/*
 * Serves three Alipay payment calls to cross-platform callers, each through its own action class.
 * Every action checks that Alipay can be opened, runs the Alipay work as an RxJava Single, and
 * maps the module's Result to a response with a private mapper object. It then reports on the main
 * thread through the callback. A missing Alipay becomes a NOT_INSTALLED error, and any other
 * failure or non-success result becomes UNKNOWN. All three read the host's activity at call time.
 * The sign-only action waits for the first result the module publishes after the sign action is
 * launched.
 */
package crossplatform.alipay

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.bridge2.BaseCrossplatformService
import app.callbacks.AlipaySignAction
import app.logging.TagLogTree
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.alipay.AlipayModule.Result
import com.lorretor.alipay.R
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentHostServiceClientProto.AlipayPaymentService
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentProto.PaymentErrorCode
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentProto.ProcessPaymentRequest
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentProto.ProcessPaymentResponse
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentProto.ProcessRecurringPaymentRequest
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentProto.ProcessRecurringPaymentResponse
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentProto.ProcessRecurringSignOnlyRequest
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentProto.ProcessRecurringSignOnlyResponse
import com.lorretor.crossplatform.payment.feature.AlipayNotInstalled
import scheduling.Schedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class AlipayPaymentHostService(
  alipayPaymentWrapper: AlipayPaymentWrapper,
  options: BaseCrossplatformService.Options,
  schedulers: Schedulers
) : BaseCrossplatformService(options), AlipayPaymentService {

  /**
   * Each action gets this host, so host.activity is read when a call arrives rather than when the
   * service is built.
   */
  override val processPayment = ProcessPaymentAction(alipayPaymentWrapper, this, schedulers)

  override val processRecurringPayment =
      ProcessRecurringPaymentAction(alipayPaymentWrapper, this, schedulers)

  override val processRecurringSignOnly =
      ProcessRecurringSignOnlyAction(alipayPaymentWrapper, this, schedulers)

  class ProcessPaymentAction(
    private val wrapper: AlipayPaymentWrapper,
    private val host: AlipayPaymentHostService,
    private val schedulers: Schedulers
  ) : Processor<ProcessPaymentRequest, ProcessPaymentResponse> {

    override fun process(
      body: ProcessPaymentRequest,
      callback: ResultCallback<ProcessPaymentResponse>,
      options: CallContext?
    ) {
      val paymentInfo = body.paymentInfo
      val activity = host.activity

      // The check runs on every call, so an install made after startup is seen; when it fails, the
      // wrapper is never called.
      val pay: Single<Result> = if (AlipayPaymentWrapper.AlipayInstallChecker.isInstalled(activity)) {
        wrapper.pay(activity, paymentInfo)
      } else {
        Single.error(AlipayNotInstalled())
      }
      // The wrapper already applies subscribeOn with the module's io scheduler, and the
      // subscribeOn nearest the source decides where the work runs; observeOn moves the result and
      // any error to the main thread before the callback sees them.
      val single = pay.subscribeOn(schedulers.io()).map(ProcessPaymentResultMapper)
          .observeOn(schedulers.mainThread())
      // The first lambda is the error handler and the second the success handler, so the callback
      // gets exactly one result per call, always with null as its second argument.
      single.subscribeBy({ error ->
        LOG.logDebug(error, null)
        // Example: AlipayNotInstalled from the check gives NOT_INSTALLED, while an exception
        // thrown inside the Alipay call gives UNKNOWN.
        val e = when (error) {
          is AlipayNotInstalled -> ProcessPaymentResponse.ProcessPaymentError(PaymentErrorCode.NOT_INSTALLED)
          else -> ProcessPaymentResponse.ProcessPaymentError(PaymentErrorCode.UNKNOWN)
        }
        callback.onResult(e, null)
      }, { processResult ->
        callback.onResult(processResult, null)
      })
    }
  }

  /**
   * Only Result.Success becomes a success response; every other Result value is reported as an
   * UNKNOWN error, the same code as a thrown exception.
   */
  private object ProcessPaymentResultMapper : (Result) -> ProcessPaymentResponse {
    override fun invoke(result: Result): ProcessPaymentResponse {
      return when (result) {
        Result.Success -> ProcessPaymentResponse.ProcessPaymentSuccess
        else -> ProcessPaymentResponse.ProcessPaymentError(PaymentErrorCode.UNKNOWN)
      }
    }
  }

  class ProcessRecurringPaymentAction(
    private val wrapper: AlipayPaymentWrapper,
    private val host: AlipayPaymentHostService,
    private val schedulers: Schedulers
  ) : Processor<ProcessRecurringPaymentRequest, ProcessRecurringPaymentResponse> {

    override fun process(
      body: ProcessRecurringPaymentRequest,
      callback: ResultCallback<ProcessRecurringPaymentResponse>,
      options: CallContext?
    ) {
      val paymentAndSignInfo = body.paymentAndSignInfo
      val activity = host.activity

      // The recurring payment goes through the same wrapper.pay as a one-off payment, with the
      // combined payment and sign info as the order string.
      val pay: Single<Result> = if (AlipayPaymentWrapper.AlipayInstallChecker.isInstalled(activity)) {
        wrapper.pay(activity, paymentAndSignInfo)
      } else {
        Single.error(AlipayNotInstalled())
      }
      val single = pay.subscribeOn(schedulers.io()).map(ProcessRecurringPaymentResultMapper)
          .observeOn(schedulers.mainThread())
      single.subscribeBy({ error ->
        LOG.logDebug(error, null)
        val e = when (error) {
          is AlipayNotInstalled -> ProcessRecurringPaymentResponse.ProcessRecurringPaymentError(PaymentErrorCode.NOT_INSTALLED)
          else -> ProcessRecurringPaymentResponse.ProcessRecurringPaymentError(PaymentErrorCode.UNKNOWN)
        }
        callback.onResult(e, null)
      }, { processResult ->
        callback.onResult(processResult, null)
      })
    }
  }

  /**
   * Same rule as the one-off mapper: Success maps to success, and anything else maps to UNKNOWN.
   */
  private object ProcessRecurringPaymentResultMapper : (Result) -> ProcessRecurringPaymentResponse {
    override fun invoke(result: Result): ProcessRecurringPaymentResponse {
      return when(result) {
        Result.Success -> ProcessRecurringPaymentResponse.ProcessRecurringPaymentSuccess
        else -> ProcessRecurringPaymentResponse.ProcessRecurringPaymentError(PaymentErrorCode.UNKNOWN)
      }
    }
  }

  class ProcessRecurringSignOnlyAction(
    private val wrapper: AlipayPaymentWrapper,
    private val host: AlipayPaymentHostService,
    private val schedulers: Schedulers
  ) : Processor<ProcessRecurringSignOnlyRequest, ProcessRecurringSignOnlyResponse> {

    override fun process(
      body: ProcessRecurringSignOnlyRequest,
      callback: ResultCallback<ProcessRecurringSignOnlyResponse>,
      options: CallContext?
    ) {
      val info = body.signInfo
      val context: Context = host.activity
      // Sign-only bypasses wrapper.pay and works on the module directly, because its result
      // arrives through the module's result subject, not as a return value.
      val alipay = wrapper.alipay

      // Alipay counts as installed when an activity handles its scheme URI
      val uri = Uri.parse(context.getString(R.string.alipay_scheme) + "://" + context.getString(R.string.alipay_host))
      val o: Single<Result> = if (Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.packageManager) != null) {
        // The subscription to the result subject is made before the sign action is launched, so a
        // result published as soon as the action runs still reaches this emitter.
        Single.create<Result> { emitter ->
          // The result bus is RxJava 3: its first result is handed to this RxJava 2 chain.
          val firstResult = alipay.alipayResultManager.resultSubject.firstOrError().subscribe(emitter::onSuccess, emitter::onError)
          // Disposing the downstream chain also drops the inner subscription, so a cancelled call
          // stops listening to the result subject.
          emitter.setCancellable(firstResult::dispose)
          AlipaySignAction(0, info, context).invoke()
        }.subscribeOn(alipay.schedulers.mainThread())
      } else {
        Single.error(AlipayNotInstalled())
      }
      // Failures from the create block, including errors from the result subject, flow into the
      // same error handler as the not-installed case.
      val ob = o.subscribeOn(schedulers.io()).map(ProcessRecurringSignOnlyResultMapper)
          .observeOn(schedulers.mainThread())
      ob.subscribeBy({ error ->
        LOG.logDebug(error, null)
        val e = when (error) {
          is AlipayNotInstalled -> ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError(PaymentErrorCode.NOT_INSTALLED)
          else -> ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError(PaymentErrorCode.UNKNOWN)
        }
        callback.onResult(e, null)
      }, { result ->
        callback.onResult(result, null)
      })
    }
  }

  /**
   * Only Success counts as a completed sign; all other Result values become UNKNOWN errors.
   */
  private object ProcessRecurringSignOnlyResultMapper : (Result) -> ProcessRecurringSignOnlyResponse {
    override fun invoke(result: Result): ProcessRecurringSignOnlyResponse {
      return when(result) {
        Result.Success -> ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlySuccess
        else -> ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError(PaymentErrorCode.UNKNOWN)
      }
    }
  }

  companion object {
    /**
     * A single logger, tagged with the host's simple class name, is shared by all three actions
     * for their error logs.
     */
    private val LOG = TagLogTree(AlipayPaymentHostService::class.java.simpleName)
  }
}
