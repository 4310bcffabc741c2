/*
 * Acts as an AndroidX ViewModel that is also a PurchaseListener. It receives the payment lifecycle
 * callbacks: started, succeeded, cancelled and failed. It also declares its own
 * BuyWithCreditsError exception type.
 */
package com.lorretor.billing.feature

import androidx.lifecycle.ViewModel
import app.modules.billing.feature.PurchaseListener

class PurchaseViewModel : ViewModel(), PurchaseListener {
    class BuyWithCreditsError : RuntimeException()

    override fun onPaymentStarted() {
        throw NullPointerException()
    }

    override fun onPaymentSucceeded() {
        throw NullPointerException()
    }

    override fun onPaymentCancelled() {
        throw NullPointerException()
    }

    override fun onPaymentFailed() {
        throw NullPointerException()
    }
}
