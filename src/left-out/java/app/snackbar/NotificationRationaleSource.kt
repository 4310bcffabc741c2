/*
 * Shows a dialog explaining the notification permission and reports the user's choice through the
 * emitter passed to subscribe. The positive button calls openSettings on the emitter with the held
 * context, and the negative button completes the emitter.
 */
package app.snackbar

import app.localization.LocalizedStringFormatter
import async.OnCompletableSubscribe
import com.lorretor.common.ui.R
import completion.CompletionSource
import compat.HtmlFormatter
import dialog.DialogState
import launcher.DialogLauncher

class NotificationRationaleSource(
    private val stringResolver: LocalizedStringFormatter,
    private val dialogLauncher: DialogLauncher,
    private val contextHolder: ContextHolder,
) : OnCompletableSubscribe {

    override fun subscribe(emitter: CompletionSource.Emitter) {
        val title = stringResolver.formatString(R.string.notification_permission_rationale_title)
        // The rationale text is parsed as HTML, so any markup in it becomes styled text in the
        // dialog message.
        val description = HtmlFormatter.fromHtml(
            stringResolver.formatString(R.string.notification_permission_rationale)
        )
        val ok = stringResolver.formatString(R.string.all_settings)
        val cancel = stringResolver.formatString(R.string.all_not_now)
        val state = DialogState(
            message = description,
            title = title,
            positiveButton = ok,
            positiveAction = {
                emitter.openSettings(contextHolder.context)
            },
            negativeButton = cancel,
            negativeAction = {
                emitter.onComplete()
            }
        )
        // The emitter is only signalled later, from whichever button action the user triggers.
        dialogLauncher.invoke(state)
    }
}
