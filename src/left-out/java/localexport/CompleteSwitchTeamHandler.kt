/*
 * Completes a pending team switch through the session plugin, then opens the editor for the same
 * request and answers with the fixed response, with observeOn moving the navigation step onto the
 * main thread.
 */
package localexport

import app.navigation.SessionHostPlugin
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToEditorRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToEditorResponse
import io.reactivex.Single

data class CompleteSwitchTeamHandler(private val sessionPlugin: SessionHostPlugin) {
  /**
   * If the switch fails, doOnComplete never runs, so no navigation happens and the returned Single
   * fails with that error instead of emitting the response.
   */
  operator fun invoke(
    request: CompleteSwitchTeamAndNavigateToEditorRequest,
  ): Single<CompleteSwitchTeamAndNavigateToEditorResponse> =
    sessionPlugin.teamSwitcher()
      .completeSwitchTeam()
      .observeOn(sessionPlugin.schedulers.mainThread())
      .doOnComplete { sessionPlugin.navigateToEditor(request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToEditorResponse))
}
