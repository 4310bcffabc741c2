/*
 * Shows a "not supported" dialog each time the activity starts and records one analytics event for
 * each showing. All text comes from the injected formatter. The single positive button opens the
 * web_url extra with ACTION_VIEW when that extra is present, and otherwise does nothing. The
 * dialog is kept in alert so that onStop can dismiss it, which means onStart must run first.
 */
package com.lorretor.common.feature.base

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import api.config.ApiConfig
import com.lorretor.analytics.protos.events.mobile.CommonFeatureEventAnalyticsProto.NotSupportedPromptShownEventProperties
import com.lorretor.common.ui.R
import dialog.DialogState
import events.EventTracker
import javax.inject.Inject
import app.localization.LocalizedStringFormatter

/**
 * Shows the "not supported" dialog and tracks that it was shown.
 */
class NotSupportedActivity : BaseActivity() {

    companion object {
        const val defaultCode = 0
    }

    @Inject
    lateinit var strings: LocalizedStringFormatter

    @Inject
    lateinit var configProvider: ApiConfig

    @Inject
    lateinit var commonFeatureAnalyticsClient: EventTracker

    lateinit var alert: AlertDialog

    override fun onStart() {
        super.onStart()
        val state = DialogState(
            title = strings.formatString(R.string.kill_switch_not_supported_title),
            message = strings.formatString(R.string.kill_switch_not_supported_message),
            positiveButton = strings.formatString(R.string.kill_switch_not_supported_button),
            // "Learn more" opens the page the update check passed in (web_url).
            positiveButtonAction = {
                intent.getStringExtra("web_url")?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        )
        // The dialog is shown before it is stored; each later onStart builds a new dialog and
        // replaces alert with it.
        state.createDialog(this).let {
            it.show()
            alert = it
        }
        // This runs on every start, so returning to the activity logs another showing.
        commonFeatureAnalyticsClient.track(NotSupportedPromptShownEventProperties)
    }

    override fun onStop() {
        alert.dismiss()
        super.onStop()
    }
}
