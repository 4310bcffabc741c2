package app.phoneauth

import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.x_2
import com.lorretor.auth.aliyun.R
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import s0.g0_2
import s0.y_2
import s0.z0_2

class AuthPageViewDelegate(
    private val layoutId: Int,
    private val resources: PageResources,
    private val uiState: PhoneNumberAuthUiState?,
    private val actions: BehaviorToActionMapper,
) : AbstractPnsViewDelegate() {

    /**
     * Only the full-page layout gets the window inset handling; any other layout just has its
     * buttons wired and texts filled.
     */
    override fun onViewCreated(view: View) {
        if (layoutId == R.layout.layout_auth_page) {
            val initialPadding = x_2()

            g0_2.d_2.l(view, initialPadding)
            // Walk up the wrapped contexts to reach the hosting activity
            (generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
                .filter(IsActivityPredicate)
                .firstOrNull() as Activity?)?.window?.let { window ->
                val insetsController = y_2(view)
                // The window insets controller is built differently on API 35+, 30+ and older, so
                // the branch order matters.
                val sdkInt = Build.VERSION.SDK_INT
                val compat = when {
                    sdkInt >= 35 -> z0_2.f_2(window, insetsController)
                    sdkInt >= 30 -> z0_2.d_2(window, insetsController)
                    else -> z0_2.c_2(window, insetsController)
                }
                compat.c(true)
            }
        }
        // Both buttons are optional in the layout; a missing view is skipped, not an error.
        this.findViewById<View>(R.id.back)?.setOnClickListener { actions(DouyinPublishHandler.DISAGREED) }
        this.findViewById<View>(R.id.other_phone_number)?.setOnClickListener { actions(DouyinPublishHandler.SHARE_TO_OTHERS) }
        // With no UI state the layout's own default texts stay in place.
        uiState?.let {
            view.findViewById<TextView>(R.id.title).text = it.titleText
            view.findViewById<TextView>(R.id.other_phone_number)?.text = it.disagreeButtonText
        }
    }
}
