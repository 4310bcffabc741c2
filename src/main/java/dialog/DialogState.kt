/*
 * Describes an alert dialog as data and builds an AlertDialog from it on demand. createDialog
 * applies the theme, the cancel policy and the dismiss and cancel callbacks, then the Style picks
 * the path. A custom-themed style gives the whole state to a DialogView, while Default fills the
 * builder's title, message and buttons. show builds the dialog, calls onShow, then displays it.
 */
package dialog

import android.content.Context

import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog

import com.lorretor.common.ui.R
import com.lorretor.common.ui.component.DialogView

import androidx.appcompat.view.ContextThemeWrapper

data class DialogState(
    val message: CharSequence,
    val title: String?,
    val checkBoxMessage: String? = null,
    val bannerState: BannerState? = null,
    @StyleRes val themeRes: Int = R.style.LightDialog,
    val positiveButton: String? = null,
    val positiveButtonAction: () -> Unit = {},
    val negativeButton: String? = null,
    val negativeButtonAction: () -> Unit = { },
    val checkboxCheckedAction: () -> Unit = { },
    val cancelable: Boolean = true,
    val onDismiss: () -> Unit = { },
    val onCancel: () -> Unit = {},
    val onShow: () -> Unit = {},
    val style: Style = defaultStyle,
    private val clickableLinks: Boolean = false,
    private val isBottomAligned: Boolean = false,
) {

    fun createDialog(context: Context): AlertDialog {
        val builder = AlertDialog.Builder(context, themeRes)
        builder.setCancelable(cancelable)
        builder.setOnDismissListener { onDismiss() }
        builder.setOnCancelListener { onCancel() }
        // With CustomThemedDialog, the title, message and button fields reach only DialogView, and
        // the builder setters below are skipped.
        return when (val style = style) {
            is Style.CustomThemedDialog -> builder.create().apply {
                // The view is inflated under style.themeRes, while the dialog window keeps the
                // state's themeRes from the builder.
                val themeContext = ContextThemeWrapper(
                    context,
                    style.themeRes
                )
                setView(
                    DialogView(
                        context = themeContext,
                        state = this@DialogState,
                        style = style,
                        dialog = this
                    )
                )
            }
            Style.Default -> builder.apply {
                setTitle(title)
                setMessage(message)
                // A null label passes null to the builder, so that button is not shown, and the
                // negative button works the same way.
                setPositiveButton(positiveButton) { _, _ ->
                    positiveButtonAction()
                }
                setNegativeButton(negativeButton) { _, _ ->
                    negativeButtonAction()
                }
            }.create()
        }
    }

    /**
     * Used to show the [AlertDialog] which contains the built properties above.
     *
     * @param context Context used to display views
     */
    fun show(context: Context) {
        val alertDialog = createDialog(context)
        // onShow runs after the dialog is built but before it is on screen.
        onShow()
        alertDialog.show()
    }

    companion object {
        val defaultStyle =
            Style.CustomThemedDialog(themeRes = R.style.PositiveNegativeDialogTheme)
    }

    sealed class Style {
        data class CustomThemedDialog(
            val messageGravity: Int? = null,
            @StyleRes val themeRes: Int,
        ) : Style()

        object Default : Style()
    }
}
