/*
 * Shows an Alipay agreement page through an ACTION_VIEW intent and reports the flow's outcome on
 * the injected AlipayResultManager's resultSubject. onCreate injects dependencies first and
 * finishes at once if injection fails. Without an agreement extra it emits Success and finishes.
 * Otherwise it launches AgreementContract with the parsed URI, and the launcher's registered
 * handler deals with the return.
 */
package com.lorretor.alipay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import app.media4.ErrorReporter

class AlipayActivity : AppCompatActivity() {

  companion object {
    const val DEFAULT_RESULT_CODE = 0
  }

  /**
   * Set by AndroidInjection.inject in onCreate; reading it before injection succeeds throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var alipayResultManager: AlipayResultManager

  /**
   * Reads the extra once, on first access, so the null check and the later parse see the same
   * value.
   */
  private val agreementUrl = lazy {
    intent.getStringExtra("ALIPAY_AGREEMENT_INFO")
  }

  /**
   * Whatever the agreement screen returns, the flow is reported Pending and this activity finishes.
   */
  private val resultLauncher =
    registerForActivityResult(AgreementContract(), app.callbacks.AlipayResultHandler(this))

  override fun onCreate(savedInstanceState: Bundle?) {
    try {
      AndroidInjection.inject(this)
    } catch (e: Exception) {
      ErrorReporter.logException(e)
      finish()
      return
    } finally {
      // Runs on every path, including the failed-injection return, because the activity must call
      // super.onCreate.
      super.onCreate(savedInstanceState)
    }

    // Without agreement info there is no agreement to show, so the flow reports Success at once.
    if (agreementUrl.value == null) {
      alipayResultManager.resultSubject.onNext(AlipayModule.Result.Success)
      finish()
    } else {
      val url = agreementUrl.value
      val argument =
        AgreementContract.Argument(
          agreementInfoUri = Uri.parse(url)
        )
      resultLauncher.launch(argument)
    }
  }

  internal class AgreementContract :
    ActivityResultContract<AgreementContract.Argument, Unit>() {

    data class Argument(
      val agreementInfoUri: Uri
    )

    override fun createIntent(context: Context, input: Argument): Intent {
      return Intent(Intent.ACTION_VIEW, input.agreementInfoUri)
    }

    /**
     * Ignores both resultCode and the returned intent, so the callback cannot tell completion from
     * cancellation.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
  }
}
