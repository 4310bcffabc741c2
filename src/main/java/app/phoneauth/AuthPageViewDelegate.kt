/*
 * Customizes the gateway SDK's phone-number auth page. When the full-page layout is inflated, it
 * pads the root by the system-bar insets and asks for dark status-bar icons. Then it wires the
 * back and other-number buttons to the action mapper, and fills the title and other-number text
 * from the optional UI state.
 */
package app.phoneauth

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.widget.TextView
import com.lorretor.auth.aliyun.R
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class AuthPageViewDelegate(
    private val layoutId: Int,
    private val resources: PageResources,
    private val uiState: PhoneNumberAuthUiState?,
    private val actions: BehaviorToActionMapper,
) : AbstractPnsViewDelegate() {

    override fun onViewCreated(view: View) {
        if (layoutId == R.layout.layout_auth_page) {
            // The full page is padded by the system bars' insets.
            val initialPadding = OnApplyWindowInsetsListener { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                // Returning the insets unconsumed lets child views still receive them.
                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(view, initialPadding)
            // Walk up the wrapped contexts to reach the hosting activity
            (generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
                .filter(IsActivityPredicate)
                .firstOrNull() as Activity?)?.window?.let { window ->
                // The compat controller picks its implementation for API 35+, 30+ and older itself.
                val compat = WindowInsetsControllerCompat(window, view)
                compat.isAppearanceLightStatusBars = true
            }
        }
        // Back reports Cancelled and the other-number button reports Switched; each click also
        // dismisses the page.
        this.findViewById<View>(R.id.back)?.setOnClickListener { actions(DouyinPublishHandler.DISAGREED) }
        this.findViewById<View>(R.id.other_phone_number)?.setOnClickListener { actions(DouyinPublishHandler.SHARE_TO_OTHERS) }
        uiState?.let {
            // Whenever a UI state is given, the view must contain R.id.title or this throws, while
            // the other-number text is optional.
            view.findViewById<TextView>(R.id.title)!!.text = it.titleText
            view.findViewById<TextView>(R.id.other_phone_number)?.text = it.disagreeButtonText
        }
    }
}
