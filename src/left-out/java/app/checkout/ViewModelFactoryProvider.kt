/*
 * Supplier whose type code picks the work: 0 reads the checkout activity's view model factory, and
 * any other code forwards a JSON object.
 */
package app.checkout

import com.braze.support.r_2
import com.lorretor.crossplatform.checkout.feature.CheckoutXActivity
import org.json.JSONObject

class ViewModelFactoryProvider(private val target: Any, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> (target as CheckoutXActivity).viewModelFactory
            else -> r_2.a(target as JSONObject)
        }
    }
}
