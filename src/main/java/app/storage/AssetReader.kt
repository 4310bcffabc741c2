/*
 * Reads a whole asset as text and returns null if opening or reading fails.
 */
package app.storage

import android.content.res.AssetManager
import dispatchers.DispatchersProvider

class AssetReader(val assetManager: AssetManager, dispatchers: DispatchersProvider) {

    fun readAsset(asset: String): String? = runCatching { assetManager.open(asset) }.getOrNull()?.let { stream -> runCatching { stream.bufferedReader().use { it.readText() } }.getOrNull() }
}
