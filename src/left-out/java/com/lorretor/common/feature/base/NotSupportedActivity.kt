package com.lorretor.common.feature.base

import analytics.NotSupportedAnalytics
import androidx.appcompat.app.AlertDialog
import baseactivity.BaseFeatureActivity
import callbacks.ActivityButtonListener
import com.lorretor.analytics.protos.events.mobile.CommonFeatureEventAnalyticsProto.NotSupportedPromptShownEventProperties
import com.lorretor.common.ui.R
import config.ConfigProvider
import dialogstate.DialogState
import javax.inject.Inject
import app.localization.LocalizedStringFormatter

/**
 * Shows the "not supported" dialog and tracks that it was shown.
 */
class NotSupportedActivity : BaseFeatureActivity() {

    companion object {
        const val defaultCode = 0
    }

    @Inject
    lateinit var strings: LocalizedStringFormatter

    @Inject
    lateinit var configProvider: ConfigProvider

    @Inject
    lateinit var commonFeatureAnalyticsClient: NotSupportedAnalytics

    lateinit var alert: AlertDialog

    override fun onStart() {
        super.onStart()
        val state = DialogState(
            title = strings.string(R.string.kill_switch_not_supported_title),
            message = strings.string(R.string.kill_switch_not_supported_message),
            primaryText = strings.string(R.string.kill_switch_not_supported_button),
            primaryListener = ActivityButtonListener(this, 1)
        )
        // The dialog is kept in alert so onStop can dismiss it; it is assigned on every onStart,
        // replacing the previous one.
        state.create(this).let {
            it.show()
            alert = it
        }
        // Tracked on each onStart, so returning to the activity records the prompt as shown again.
        commonFeatureAnalyticsClient.track(NotSupportedPromptShownEventProperties)
    }

    override fun onStop() {
        // Dismissing before super.onStop keeps the dialog window from outliving the stopped
        // activity; alert is always set here because onStart runs first.
        alert.dismiss()
        super.onStop()
    }
}
