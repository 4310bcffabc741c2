/*
 * Tracks whether the signed-in user wants text to follow the device font scale, and reads font
 * size settings from client config. Each user context change triggers a profile lookup that also
 * stores the result in the preferences, and the outcome is published on fontScaleState. A null
 * context or a failed lookup publishes false.
 */
package app.flow

import dynamicconfig.service.ClientConfigService
import app.logging.TagLogTree
import app.preferences.UserContext
import app.preferences.UserContextManager
import app.profile.ProfileApi
import com.lorretor.dynamicconfig.dto.ClientConfigProto
import com.lorretor.profile.dto.ProfileProto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

class FontSizeService(
    private val profileClient: ProfileApi,
    private val configService: ClientConfigService,
    private val userContextManager: UserContextManager,
    private val preferences: FontSizePreferences,
    private val appScope: CoroutineScope
) {
    /**
     * Uses the default of no replay, so values emitted before a collector subscribes are not
     * delivered to that collector.
     */
    private val fontScaleFlow = MutableSharedFlow<Boolean>()

    val fontScaleState: SharedFlow<Boolean> = fontScaleFlow.asSharedFlow()

    init {
        // Re-reads the user's font scale preference whenever the user context changes
        appScope.launch {
            // collectLatest cancels a lookup that is still running when a newer user context
            // arrives, so a stale result is not emitted.
            userContextManager.userContext
                .map { it != null && isUserPreferenceDeviceFontScale(it) }
                .collectLatest { fontScaleFlow.emit(it) }
        }
    }

    /**
     * On failure the error is logged and false is returned without writing the preferences. A
     * missing a11y settings block counts as false and is stored.
     */
    suspend fun isUserPreferenceDeviceFontScale(user: UserContext): Boolean {
        try {
            val respectSystemTextSize =
                getUserDetails(user).userA11ySettings?.respectSystemTextSize ?: false
            preferences.setRespectSystemTextSize(respectSystemTextSize)
            return respectSystemTextSize
        } catch (e: Exception) {
            logger.logError(e)
            return false
        }
    }

    /**
     * Scales the config ratio to a percent, so 1.2 gives 120.0. The result is null when no config
     * or no font size config is present.
     */
    suspend fun getBaseFontSizePercent(): Double? =
        getFontSizeConfig()?.run {
            baseFontSizeScale * 100
        }

    suspend fun getFontSizeConfig(): ClientConfigProto.FontSizeConfig? =
        configService.clientConfig.awaitSingleOrNull()?.fontSizeConfig

    suspend fun getUserDetails(user: UserContext): ProfileProto.UserDetails {
        // Asks the profile service to include only the accessibility settings in the returned
        // details.
        val with = listOf("USER_A11Y_SETTINGS")
        return profileClient.getUserDetails(user.id, with).await()
    }

    companion object {
        private val logger = TagLogTree(FontSizeService::class.java.simpleName)
    }
}
