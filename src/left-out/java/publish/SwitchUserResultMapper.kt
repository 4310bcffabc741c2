/*
 * A Function1 that runs one of four mappings chosen by caseIndex, casting both the stored source
 * and the argument p to the types of that case.
 */
package publish

import android.app.Activity
import android.content.Intent
import app.navigation.SessionHostPlugin
import app.navigation.SettingsNavigationRunnable
import app.video.model.LocalVideoFile
import app.video.model.VideoFiles
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.lorretor.crossplatform.home.dto.SessionProto
import kotlin.jvm.functions.Function1

class SwitchUserResultMapper(
  val source: Any,
  val caseIndex: Int,
)
  : Function1<Any?, Any?> {
  override fun invoke(p: Any?): Any? {
    return when (caseIndex) {
      0 -> {
        // Returns the stored Intent unchanged, whatever Activity is passed.
        val journeyName = source as Intent
        val substring = p as Activity
        journeyName
      }
      1 -> {
        val tracer = source as LocalVideoFile
        VideoFiles.Path(tracer, p as String)
      }
      2 -> UserJavascriptInterfaceBase.G(source as String, p as BrazeUser)
      else -> {
        val tracer = source as SessionHostPlugin
        val request = p as SessionProto.CompleteSwitchUserAndNavigateToSettingsRequest
        // Chains completeUserSwitch with the main-thread scheduler and a
        // SettingsNavigationRunnable for the request through f and e. vt.d_2 then gets a Single of
        // the settings response together with that completable.
        val completable = tracer.sessionChangesHandler.completeUserSwitch()
            .f(tracer.schedulers.mainThread())
            .e(SettingsNavigationRunnable(tracer, request))
        vt.d_2(io.reactivex.Single.just(SessionProto.CompleteSwitchUserAndNavigateToSettingsResponse), completable)
      }
    }
  }
}
