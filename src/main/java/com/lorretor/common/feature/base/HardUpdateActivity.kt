package com.lorretor.common.feature.base

import androidx.appcompat.app.AlertDialog
import app.base.StoreLauncher
import app.ixvifen.IxvifenHolder
import app.localization.LocalizedStringFormatter
import app.snackbar.finishWithDelay
import com.lorretor.analytics.protos.events.mobile.CommonFeatureEventAnalyticsProto.AppUpdatePromptRespondedEventProperties
import com.lorretor.analytics.protos.events.mobile.CommonFeatureEventAnalyticsProto.AppUpdatePromptShownEventProperties
import com.lorretor.common.ui.R
import dialog.DialogState
import javax.inject.Inject

/**
 * The screen a required (hard) update leaves the user on: a dialog that opens the store ("update now") or quits.
 * Either answer is tracked, then the app finishes. Written from its callers (the update check's view, the two answer
 * callbacks in app/dispatch and crossplatform/common/plugin); the class is not in the tree.
 */
class HardUpdateActivity : BaseActivity() {

    @Inject
    lateinit var strings: LocalizedStringFormatter

    @Inject
    lateinit var marketNavigator: StoreLauncher

    @Inject
    lateinit var commonFeatureAnalyticsClient: IxvifenHolder

    lateinit var alert: AlertDialog

    override fun onStart() {
        super.onStart()
        alert = DialogState(
            title = strings.formatString(R.string.kill_switch_hard_title),
            message = strings.formatString(R.string.kill_switch_hard_message),
            positiveButton = strings.formatString(R.string.all_update),
            positiveButtonAction = { respond("update_now") },
            negativeButton = strings.formatString(R.string.all_Quit),
            negativeButtonAction = { respond("quit") },
            cancelable = false
        ).createDialog(this)
        alert.show()
        commonFeatureAnalyticsClient.ixvifen.track(AppUpdatePromptShownEventProperties("hard_update"), true, false)
    }

    private fun respond(response: String) {
        commonFeatureAnalyticsClient.ixvifen.track(AppUpdatePromptRespondedEventProperties("hard_update", response), true, false)
        if (response == "update_now") marketNavigator.openStore(this)
        finishWithDelay()
    }

    override fun onStop() {
        alert.dismiss()
        super.onStop()
    }
}
