/*
 * Provider whose constructor index decides what get() builds from the wrapped provider. Index 0
 * builds a new SessionCache over a directory, 1 returns the context's assets, and any other index
 * builds a version-code update condition over a preferences store.
 */
package session

import android.content.Context
import app.media4.PreferencesStoreProvider
import common.model.PreferencesStore
import di.Closeables
import di.Provider
import java.io.File
import time.Clock2
import app.update.VersionCodeUpdateCondition

class SessionProviderFactory(private val provider: Provider, private val index: Int) : Provider {
    override fun get(): Any = when (index) {
        0 -> SessionCache(provider.get() as File, Clock2())
        1 -> {
            val assets = (provider.get() as Context).assets
            Closeables.checkProvided(assets)
            assets
        }
        else -> VersionCodeUpdateCondition((provider as PreferencesStoreProvider).get() as PreferencesStore, 29693806)
    }
}
