package app.external.navigation

import app.localization.LocalizedStringFormatter
import app.media4.HtmlCompat
import com.lorretor.common.ui.R
import io.reactivex.SingleOnSubscribe
import localexport.ActivityAction
import dialog.DialogState
import io.reactivex.Single

private const val ALWAYS_OPEN_ADJACENTLY_KEY = "ALWAYS_OPEN_ADJACENTLY_KEY"

class OpenLinkAdjacentlyDialogSource(
  private val resourceProvider: LocalizedStringFormatter,
  private val dialogLauncher: ActivityAction,
  private val navigationPreferences: ExternalNavigationDependencies
) : SingleOnSubscribe {

  /**
   * Both the positive button and dismissal complete the emitter, so the caller proceeds the same
   * either way; the negative button has no handler here.
   */
  override fun subscribe(emitter: b_2.a_2) {
    dialogLauncher(
      DialogState(
        title = resourceProvider.formatString(R.string.open_link_adjacently_dialog_title),
        message =
          HtmlCompat.fromHtml(
            resourceProvider.getString(R.string.open_link_adjacently_dialog_message)
          ),
        positiveButton =
          resourceProvider.getString(R.string.open_link_adjacently_dialog_positive_button),
        negativeButton =
          resourceProvider.getString(R.string.open_link_adjacently_dialog_negative_button),
        labelToggle =
          resourceProvider.getString(R.string.open_link_adjacently_dialog_remember_selection),
        onPositive = { emitter.onComplete() },
        onToggle = { isChecked, dispatch ->
          {
            // Saving the toggle is handed to dispatch rather than done inline, and the stored
            // value follows each toggle change, not the final button choice.
            dispatch {
              navigationPreferences.externalNavigationPreferences.preferences
                .edit()
                .putBoolean(ALWAYS_OPEN_ADJACENTLY_KEY, isChecked)
                .apply()
            }
          }
        },
        onDismiss = { emitter.onComplete() }
      )
    )
  }
}
