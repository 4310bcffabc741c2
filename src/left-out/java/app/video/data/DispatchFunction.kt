/*
 * One function object whose behaviour is picked by caseIndex. Each case casts target and the
 * argument to the types it expects, so a mismatch throws ClassCastException. Any index above 3
 * takes the token case.
 */
package app.video.data

import app.bridge.middleware.LocalFileTokenManager
import app.navigation.NavigateToSettingsTask
import app.navigation.SessionHostPlugin
import app.publish.renderer.LocalRendererClient
import app.webbridge.ImageRequest
import app.webx2.RenderResult
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.lorretor.crossplatform.home.dto.SessionProto
import io.reactivex.Single
import java.util.UUID

internal class DispatchFunction(
	@JvmField val target: Any,
	@JvmField val caseIndex: Int
) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any? {
			when (caseIndex) {
				0 -> {
					@Suppress("UNCHECKED_CAST")
					val errorHandler = (target as (() -> Any))
					// Case 0 ignores the argument and returns whatever the stored callback
					// returns.
					return errorHandler.invoke()
				}
				1 ->
					return UserJavascriptInterfaceBase.x(target as String, it as BrazeUser)
				2 -> {
					@Suppress("UNCHECKED_CAST")
					val plugin = (target as SessionHostPlugin)
					@Suppress("UNCHECKED_CAST")
					val request = it as SessionProto.CompleteSwitchTeamAndNavigateToSettingsRequest
					// andThen makes the fixed response follow this navigation chain, which ends
					// with NavigateToSettingsTask.
					val navigation = plugin.sessionChangesHandler.awaitChange().f(plugin.schedulers.mainThread()).e(NavigateToSettingsTask(plugin, request))
					val response = Single.just(SessionProto.CompleteSwitchTeamAndNavigateToSettingsResponse)
					val result = navigation.andThen(response)
					return result
				}
				3 -> {
					@Suppress("UNCHECKED_CAST")
					val renderEvent = (target as LocalRendererClient.GetRenderEvent)
					// Only a RenderResult.Success is accepted; any other result fails the cast.
					val renderResponse = (it as RenderResult.Success).result.response
					// Completes the render event's response subject with the rendered response.
					renderEvent.responseSubject.onSuccess(renderResponse)
					return Unit
				}
				else -> {
					@Suppress("UNCHECKED_CAST")
					val tokenManager = (target as LocalFileTokenManager)
					@Suppress("UNCHECKED_CAST")
					val request = it as ImageRequest
					// A fresh random UUID keys each request, so registering the same ImageRequest
					// twice gives two tokens.
					val token = UUID.randomUUID().toString()
					tokenManager.requestsByToken.put(token, request)
					return token
				}
			}
	}
}
