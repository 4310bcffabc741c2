package app.feature

import app.blobstorage.DelegatingFunction
import io.reactivex.Observable
import io.reactivex.Single
import layers.SceneInfo
import ot.b_2
import publish.ProcessingMapper
import vt.s_2
import vt.z_2

// === SceneExportFlow ===
class SceneExportFlow(val helper: ExportSceneBuilder, val files: ArrayList<*>, val flag: Boolean) : (Any) -> Any {
    override fun invoke(arg: Any): Any { val m = arg as SceneInfo; val g = m.spriteMap
        // Unlike SceneExportMapper, this maps the scene's main layers, not the overlay.
        val scenes = Observable.g(m.layers).c(DelegatingFunction(LayerMapper(helper, files, g, flag), 2), 2).m()
        val s: Single<*> = s_2(scenes, ProcessingMapper(LocalExportPermissionsHelper(m, 0), 2))
        // A b_2 source is unwrapped through c(); any other Single is wrapped in z_2.
        return if (s is b_2<*>) s.c() else z_2(s)
    }
}
