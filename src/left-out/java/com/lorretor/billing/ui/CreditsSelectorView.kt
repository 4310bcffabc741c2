/*
 * Inflates a credit-pack selector layout as a child of this frame and exposes two callbacks: one
 * for its close button, and one that receives the CreditPack a click listener was created for.
 */
package com.lorretor.billing.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import core.app.billing.service.CreditPack
import core.app.billing.ui.databinding.CreditSelectorViewBinding

class CreditsSelectorView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Inflated with attachToRoot false and then added explicitly, so the binding is bound to the
     * inflated root itself.
     */
    private val binding = CreditSelectorViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.credit_selector_view, this, false)
            .also(::addView)
    )
    /**
     * Null until set; the listener reads it at click time, so a callback set later still takes
     * effect and clicks before that do nothing.
     */
    private var onCreditPackClicked: ((CreditPack) -> Unit)? = null
    /**
     * Pixels per dp truncated to an Int, so a display density of 2.75 yields 2.
     */
    private val density = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()

    /**
     * Each call replaces the close button's previous listener.
     */
    fun setOnClosePressed(block: () -> Unit) {
        binding.paymentOptionsCloseBtn.setOnClickListener {
            block.invoke()
        }
    }

    fun setOnCreditPackClicked(block: (CreditPack) -> Unit) {
        onCreditPackClicked = block
    }

    private class CreditPackClickListener(
        private val creditPack: CreditPack,
        mainView: CreditsSelectorView,
        private val packs: List<CreditPack>,
        selectedPack: CreditPack?
    ): View.OnClickListener {
        private val view = mainView

        override fun onClick(v: View?) {
            view.onCreditPackClicked?.invoke(creditPack)
        }
    }
}
