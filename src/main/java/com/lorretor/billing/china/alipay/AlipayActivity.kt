/*
 * Opens the agreement info URI from the launching intent with an ACTION_VIEW intent. When that
 * returns, it emits Returned on the result manager's subject and finishes. If injection fails, the
 * failure is logged and the activity finishes without launching.
 */
package com.lorretor.billing.china.alipay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import app.media4.ErrorReporter
import core.app.payment.china.alipay.AlipayEvent
import core.app.payment.china.alipay.AlipayResultManager
import dagger.android.AndroidInjection
import javax.inject.Inject

class AlipayActivity : AppCompatActivity() {

    private val agreementInfo by lazy {
        // The !! throws if the extra is missing. The value is lazy, so it is first read in
        // onCreate.
        intent?.extras?.getString("ALIPAY_AGREEMENT_INFO")!!
    }

    @Inject
    lateinit var alipayResultManager: AlipayResultManager

    /**
     * Registration happens in a field initializer because registerForActivityResult must be called
     * before the activity is created.
     */
    private val resultLauncher =
        registerForActivityResult(AlipayAgreementContract()) {
            // parseResult discards the result code, so Returned is emitted whatever the outcome.
            alipayResultManager.resultSubject.onNext(AlipayEvent.AlipayAgreementResult.Returned)
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            AndroidInjection.inject(this)
        } catch (e: Exception) {
            ErrorReporter.logException(e)
            finish()
            return
        } finally {
            // The finally block makes super.onCreate run on both paths, including the early return
            // after a failed injection.
            super.onCreate(savedInstanceState)
        }

        resultLauncher.launch(AlipayAgreementContract.Argument(Uri.parse(agreementInfo)), null)
    }

    class AlipayAgreementContract : ActivityResultContract<AlipayAgreementContract.Argument, Unit>() {
        data class Argument(val agreementInfoUri: Uri)

        override fun createIntent(context: Context, input: Argument): Intent {
            return Intent(Intent.ACTION_VIEW, input.agreementInfoUri)
        }

        override fun parseResult(resultCode: Int, intent: Intent?) = Unit
    }
}
