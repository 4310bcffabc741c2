// Stand-in for the app's wrapper of the Mivilia share SDK (not served): initialize() only records that the idle-time
// start ran it; with no SDK there is no Mivilia app to share to.
package mivilia

import app.mivilia.MiviliaShareHandler
import app.mivilia.MiviliaVideo
import java.util.ArrayList

class MiviliaWrapper : MiviliaShareHandler {
    var initialized = false
        private set

    fun initialize() {
        initialized = true
    }

    override fun shareImages(images: ArrayList<*>) = false

    override fun shareVideo(video: MiviliaVideo) = false

    override fun isAvailable() = false

    override fun reset() = Unit
}
