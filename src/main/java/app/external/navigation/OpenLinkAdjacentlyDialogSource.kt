package app.external.navigation

import app.localization.LocalizedStringFormatter
import androidx.core.text.HtmlCompat
import com.lorretor.common.ui.R
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import dialog.DialogState
import io.reactivex.Single

// The key its readers (the ExternalNavigation service) read the choice from.
private const val ALWAYS_OPEN_ADJACENTLY_KEY = "always_open_adjacently_key"

class OpenLinkAdjacentlyDialogSource(
  private val resourceProvider: LocalizedStringFormatter,
  private val dialogLauncher: (DialogState) -> Unit,
  private val navigationPreferences: ExternalNavigationDependencies
) : SingleOnSubscribe<Boolean> {

  /**
   * The positive button answers true; dismissal, which the negative button also ends in, answers
   * false (a Single takes only the first answer); the negative button has no handler here.
   */
  override fun subscribe(emitter: SingleEmitter<Boolean>) {
    dialogLauncher(
      DialogState(
        title = resourceProvider.formatString(R.string.open_link_adjacently_dialog_title),
        message =
          HtmlCompat.fromHtml(
            resourceProvider.formatString(R.string.open_link_adjacently_dialog_message),
            HtmlCompat.FROM_HTML_MODE_COMPACT
          ),
        positiveButton =
          resourceProvider.formatString(R.string.open_link_adjacently_dialog_positive_button),
        negativeButton =
          resourceProvider.formatString(R.string.open_link_adjacently_dialog_negative_button),
        checkBoxMessage =
          resourceProvider.formatString(R.string.open_link_adjacently_dialog_remember_selection),
        positiveButtonAction = { emitter.onSuccess(true) },
        // Saving the choice follows the box being checked, not the final button choice.
        checkboxCheckedAction = {
          navigationPreferences.externalNavigationPreferences.preferences
            .edit()
            .putBoolean(ALWAYS_OPEN_ADJACENTLY_KEY, true)
            .apply()
        },
        // Dismissed (or the negative button) without the positive one: not beside the app.
        onDismiss = { emitter.onSuccess(false) }
      )
    )
  }
}
