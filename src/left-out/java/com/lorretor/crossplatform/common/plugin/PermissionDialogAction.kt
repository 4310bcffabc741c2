/*
 * On subscribe, builds a dialog state from the prompt's title and HTML content plus fixed settings
 * and not-now labels, then passes it to the show action. Subscribe itself never emits. The emitter
 * is handed to the primary button action and to the dismiss callback.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.common.ui.R
import dialog.DialogState
import navigation.PermissionsNavigator
import resources.StringResolver
import app.media4.HtmlCompat

/** Shows the permission rationale dialog and hands the emitter to its buttons. */
class PermissionDialogAction(
    val resources: StringResolver,
    val dialogData: HostPermissionsServiceImpl.Prompt.Dialog,
    val action: ShowDialogAction,
    val navigator: PermissionsNavigator
) : io.reactivex.SingleOnSubscribe<Any> {

    override fun subscribe(emitter: io.reactivex.SingleEmitter<Any>) {
        dialogData.let {
            DialogState(
                title = resources.formatString(it.title, *emptyArray<Any>()),
                message = HtmlCompat.fromHtml(resources.formatString(it.content)),
                primaryButtonText = resources.formatString(R.string.all_settings),
                primaryButtonOnClick = DialogButtonAction(0, emitter, navigator),
                secondaryButtonText = resources.formatString(R.string.all_not_now),
                onDismiss = com.appsflyer.internal.m_2(emitter, 1)
            )
        }.let(action::invoke)
    }
}
