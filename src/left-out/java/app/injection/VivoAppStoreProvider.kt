package app.injection

import inject.Provider

/**
 * Always supplies the same constant store name.
 */
class VivoAppStoreProvider : Provider {
    override fun get(): String = "Vivo"
}
