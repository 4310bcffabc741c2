/*
 * Builds a callback that starts the offline loader's second phase when invoked.
 */
package crossplatform.ui.animators

import com.lorretor.crossplatform.ui.views.OfflineLoaderView

@Suppress("FunctionName")
internal fun OfflineLoaderPhase2Action(view: OfflineLoaderView): () -> Unit = { view.startPhase2() }
