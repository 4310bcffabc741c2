package app.core

import android.content.Context
import app.logging.TagLogTree
import dispatchers.DispatchersProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs once per main process start: removes the temporary copies (`<name>.<uuid>.tmp`) that the
 * video engine's session cache leaves in `cache/SessionCache` when a copy is cut off by the
 * process ending (app.nve.player.prepareFileWithCacheBlock deletes them itself only while it
 * runs). Written from its callers (EditorApplicationBase, app.core.ClientServiceFactory; not in
 * the tree).
 */
class NveExportCleanupInitializer(
    val context: Context,
    private val dispatchers: DispatchersProvider,
    private val scope: CoroutineScope,
) {
    fun start() {
        scope.launch(dispatchers.io()) {
            val leftovers = File(context.cacheDir, "SessionCache")
                .listFiles { file -> file.isFile && file.name.endsWith(".tmp") }
                .orEmpty()
            leftovers.forEach { it.delete() }
            if (leftovers.isNotEmpty()) LOG.d("removed %d interrupted session cache copies", leftovers.size)
        }
    }

    companion object {
        private val LOG = TagLogTree(NveExportCleanupInitializer::class.java.simpleName)
    }
}
