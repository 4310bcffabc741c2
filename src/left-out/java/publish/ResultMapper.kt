/*
 * A single Function1 that holds four unrelated mappings, and caseIndex picks which one invoke
 * runs. Both the stored source and the argument p are cast to the types of the chosen case, so a
 * mismatched pair throws ClassCastException.
 */
package publish

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.navigation.CompleteSwitchUserToHomeRunnable
import app.navigation.SessionHostPlugin
import app.signin.SignInResult
import com.lorretor.authn.client.AuthnCredentialsProto
import com.lorretor.crossplatform.home.dto.SessionProto
import com.lorretor.oauth.dto.OauthProto
import oauth.OauthLinkHandler
import java.nio.file.Paths
import kotlin.jvm.functions.Function1

class ResultMapper(
  val source: Any,
  val caseIndex: Int,
)
  : Function1<Any?, Any?> {
  override fun invoke(p: Any?): Any? {
    return when (caseIndex) {
      // Returns the stored Intent unchanged, whatever Activity is passed.
      0 -> {
        val journeyName = source as Intent
        val substring = p as Activity
        journeyName
      }
      1 -> {
        source as OauthLinkHandler
        val credentials = p as AuthnCredentialsProto.OauthLinkTokenCredentials
        // The result carries the link token, the basic profile permission alone, an empty list and
        // a null last argument.
        SignInResult.OauthLink(
            credentials.token,
            listOf(OauthProto.Permission.GET_BASIC_PROFILE),
            emptyList(),
            null)
      }
      // Joins the stored segments into one path, sets it on the builder and returns what path
      // returns. For example, ["a", "b/"] becomes "a/b" from Paths and then "a/b/". An empty array
      // makes first() throw NoSuchElementException.
      2 -> {
        val segments = source as Array<String>
        val builder = p as Uri.Builder
        val first = segments.first()
        val parts = segments.copyOfRange(1, segments.size)
        // Paths drops a trailing slash, so it is added back when the last segment had one
        Paths.get(first, *parts).toString()
            .let { if ((parts.lastOrNull() ?: first).endsWith("/")) "$it/" else it }
            .let { builder.path(it) }
      }
      else -> {
        val tracer = source as SessionHostPlugin
        val request = p as SessionProto.CompleteSwitchUserAndNavigateToHomeRequest
        // Chains completeUserSwitch with the main-thread scheduler and a
        // CompleteSwitchUserToHomeRunnable for the request through f and e. vt.d_2 then gets a
        // Single of the home response together with that completable.
        val completable = tracer.sessionChangesHandler.completeUserSwitch()
            .f(tracer.schedulers.mainThread())
            .e(CompleteSwitchUserToHomeRunnable(tracer, request))
        vt.d_2(io.reactivex.Single.just(SessionProto.CompleteSwitchUserAndNavigateToHomeResponse), completable)
      }
    }
  }
}
