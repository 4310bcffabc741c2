/*
 * Supplies the fixed app store name string "Vivo" on every request.
 */
package app.injection

import dagger.internal.Provider

class VivoAppStoreProvider : Provider<String> {
    override fun get(): String = "Vivo"
}
