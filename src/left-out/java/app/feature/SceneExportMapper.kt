/*
 * Takes a SceneInfo and feeds its overlay layers into an Observable chain that uses a LayerMapper
 * built from the helper, the files, the sprite map and the flag.
 */
package app.feature

import app.blobstorage.DelegatingFunction
import io.reactivex.Observable
import layers.SceneInfo

// === SceneExportMapper ===
class SceneExportMapper(val helper: ExportSceneBuilder, val files: ArrayList<*>, val flag: Boolean) : (Any) -> Any {
    override fun invoke(arg: Any): Any { val m = arg as SceneInfo; val d = m.layersOverlay; val g = m.spriteMap
        return Observable.g(d).c(DelegatingFunction(LayerMapper(helper, files, g, flag), 2), 2).m() }
}
