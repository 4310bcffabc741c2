/*
 * Dispatches one lambda body by id. Id 0 sends the target, as a group invitation request, to the
 * InvitationApi passed in. Id 1 shows a nullable dialog on the target plugin's activity. Id 2
 * switches the target plugin's session to the request's brand and turns completion into a
 * SwitchTeamResult response. Any other id shows a dialog held in an Optional on the target
 * activity. A target or value of the wrong type throws ClassCastException from the casts.
 */
package app.invitation

import androidx.appcompat.app.AppCompatActivity
import com.lorretor.crossplatform.common.plugin.ActivityPlugin
import com.lorretor.crossplatform.home.dto.SessionProto
import com.lorretor.invitation.dto.InvitationProto
import dialog.DialogState
import app.navigation.SessionHostPlugin
import app.navigation.SwitchTeamRedirectTask
import app.media4.Optional

class Callback(private val target: Any, private val id: Int) :
  Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
      return when (id) {
          0 -> (value as InvitationApi).acceptGroupInvitation(
              target as InvitationProto.AcceptGroupInvitationRequest)
          1 -> {
              val it = value as DialogState?
              it?.show((target as ActivityPlugin).activity)
              Unit
          }

          2 -> {
              val plugin = target as SessionHostPlugin
              val request = value as SessionProto.SwitchTeamRequest
              plugin.sessionChangesHandler.switchTeam(request.brandId)
                  .e(SwitchTeamRedirectTask(request, plugin))
                  .toSingleDefault<SessionProto.SwitchTeamResponse>(
                      SessionProto.SwitchTeamResponse.SwitchTeamResult)
                  .onErrorReturn(androidx.credentials.j_2())
          }

          else -> {
              val optional = value as Optional<DialogState>
              val it = optional.orNull()
              it?.show(target as AppCompatActivity)
              Unit
          }
      }
  }
}
