package shared.core.common.navigation.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.createwizard.feature.CreateWizardCustomDimensionsActivity
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.help.HelpXArgument
import com.lorretor.crossplatform.home.feature.HomeXArgument
import com.lorretor.crossplatform.settings.feature.SettingsXArguments
import com.lorretor.crossplatform.settings.feature.SettingsXLaunchContext
import com.lorretor.document.model.DocumentSource
import com.lorretor.doctype.UnitDimensions
import app.help.HelpXLauncher
import app.listeners.SettingsXLauncher
import home.HomeXLauncher
import navigation.DeepLinkNavigator

/** Opens the screens that the native screens lead to, through the app's navigator. */
class ActivityRouter(private val navigator: DeepLinkNavigator, private val homeXLauncher: HomeXLauncher) {

  /**
   * Opens the web editor on a new design: the site's design path with the `create` query and the design's size
   * (width, height and units, named as the doctype's JSON names them) or category.
   */
  fun createAndOpenEditor(activity: Activity, editDocumentInfo: EditDocumentInfo) {
    val path = Uri.Builder().appendPath("design").encodedQuery("create")
    when (val source = editDocumentInfo.documentSource) {
      is DocumentSource.CustomBlank -> path.appendQueryParameter("width", source.dimensions.width.toString())
        .appendQueryParameter("height", source.dimensions.height.toString())
        .appendQueryParameter("units", source.dimensions.units.name)
      else -> source.categoryId?.let { path.appendQueryParameter("category", it) }
    }
    navigator.openEditor(activity, EditorDocumentContext.EditPath(path.build(), null, null))
  }

  /** Opens home on [entryPoint]: the home below in the task gets it as a new intent, else a new home starts. */
  fun openHome(activity: Activity, entryPoint: HomeEntryPoint) {
    activity.startActivity(homeXLauncher.createHomeIntent(activity, null,
      Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, HomeXArgument(entryPoint)))
  }

  /** Starts the app again at home; with [clearTop] the screens above a home in the task close. */
  fun start(activity: Activity, clearTop: Boolean = false) {
    activity.startActivity(homeXLauncher.createHomeIntent(activity, null,
      if (clearTop) Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK else null, HomeXArgument()))
  }

  /** Opens settings on [launchContext]'s section (the account, billing and teams, print orders...). */
  internal fun openSettings(activity: Activity, launchContext: SettingsXLaunchContext) {
    activity.startActivity(SettingsXLauncher().createIntent(activity, SettingsXArguments(launchContext), null))
  }

  /** Opens help on [argument]'s page (the help centre, an article, the search, troubleshooting). */
  fun openHelp(activity: Activity, argument: HelpXArgument) {
    activity.startActivity(HelpXLauncher().createIntent(activity, argument, null))
  }

  /** Opens the create wizard's custom size screen with [dimensions] filled in. */
  fun openCustomDimensions(activity: Activity, dimensions: UnitDimensions) {
    activity.startActivity(Intent(activity, CreateWizardCustomDimensionsActivity::class.java)
      .putExtra("custom_dimensions_arg_dimensions", dimensions as Parcelable))
  }
}
