/*
 * Builds one of two objects on each get(), chosen by kind. Kind 0 assembles a CookieSessionManager
 * from cookie preferences, a system millisecond clock, a logout session's cleanup callback and a
 * cookie URL. Kind 1 builds a SettingsController from a Context, a SettingsService and a
 * SettingsStore. The public constructors set kind and decide which provider fills which slot.
 */
package app.injection

import android.content.Context
import clock.MillisClock
import clock.SystemMillisClock
import app.cookies.CookiePreferences
import cookiesession.CookieSessionManager
import dagger.internal.Provider
import app.signin.LogoutSession
import logout.LogoutSessionFactory
import network.NetworkUrl
import settings.SettingsService
import settings.SettingsStore
import settingsui.SettingsController

class ConsentProvider private constructor(
    @JvmField val kind: Int,
    @JvmField val primary: Provider<*>,
    @JvmField val secondary: Provider<*>,
    @JvmField val tertiary: Provider<*>,
) : Provider<Any> {

    constructor(primary: Provider<*>, secondary: Provider<*>, tertiary: Provider<*>) :
        this(1, primary, secondary, tertiary)

    /**
     * The parameter order differs from the slot order: the LogoutSessionFactory goes to tertiary
     * and the CookieUrlFactory goes to secondary, matching what kind 0 in get() reads.
     */
    constructor(primary: Provider<*>, tertiary: LogoutSessionFactory, secondary: CookieUrlFactory) :
        this(0, primary, secondary, tertiary)

    override fun get(): Any =
        when(kind) {
            0 -> {
                val cookiePreferences = primary.get() as CookiePreferences
                val clock: MillisClock = SystemMillisClock()
                val logoutSession = (tertiary as LogoutSessionFactory).get() as LogoutSession
                val cookieUrl = secondary.get() as NetworkUrl
                CookieSessionManager(
                    cookiePreferences,
                    clock::currentTimeMillis,
                    logoutSession::cleanupLocalSession,
                    cookieUrl,
                )
            }
            else -> (primary.get() as Context).let { context ->
                (secondary.get() as SettingsService).let { settingsService ->
                    (tertiary.get() as SettingsStore).let { settingsStore ->
                        SettingsController(context, settingsService, settingsStore)
                    }
                }
            }
    }
}
