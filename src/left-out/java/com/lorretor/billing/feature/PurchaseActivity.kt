/*
 * Hosts a purchase screen for a logged-in user. Dagger fills in the injector and the view-model
 * factory. The view model is built lazily from that factory, and the cart and payment request are
 * read lazily from the launching intent's extras under the keys CART and PAYMENT_REQUEST. A back
 * press goes first to a fragment tagged payment_sheet that implements BackPressHandler, and the
 * activity acts on it only when that fragment is absent or returns false.
 */
package com.lorretor.billing.feature

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.modules.common.ui.navigation.BackPressHandler
import app.modules.common.util.readValue
import com.lorretor.billing.dto.PaymentRequest
import com.lorretor.billing.model.ShoppingCart
import com.lorretor.common.feature.base.LoggedInActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.util.Objects

class PurchaseActivity : LoggedInActivity(), HasAndroidInjector {
    /**
     * Returned by androidInjector(), so anything injected through this activity as
     * HasAndroidInjector uses this dispatcher.
     */
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var activityInflater: Any

    /**
     * The viewModels delegate builds the view model on first access, so viewModelFactory must
     * already be injected by then.
     */
    private val viewModel: PurchaseViewModel by viewModels { viewModelFactory }
    val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * This is null when the intent, its extras or the CART entry is missing. A non-null value of
     * another type makes the cast throw ClassCastException.
     */
    private val cart: ShoppingCart? by lazy { intent?.extras?.readValue("CART") as ShoppingCart? }
    private val paymentRequest: PaymentRequest? by lazy {
        intent?.extras?.readValue("PAYMENT_REQUEST") as PaymentRequest?
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onLoggedInCreate(savedInstanceState: Bundle?) {
        super.onLoggedInCreate(savedInstanceState)
        activityInflater
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The view model cannot handle navigating up.
            Objects.requireNonNull(viewModel)
            throw NullPointerException()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The safe cast gives null both when no fragment has this tag and when the fragment is not
        // a BackPressHandler.
        val checkout =
            supportFragmentManager.findFragmentByTag("payment_sheet") as? BackPressHandler
        // The sheet's onBackPressed runs only when the sheet exists, and a true result means the
        // sheet has consumed the press.
        if (checkout == null || !checkout.onBackPressed()) {
            // The view model cannot handle a back press the payment sheet left unhandled.
            Objects.requireNonNull(viewModel)
            throw NullPointerException()
        }
    }
}
