/*
 * Contract for sharing images or a video, checking availability, and resetting; share calls return
 * a Boolean.
 */
package app.mivilia

import java.util.ArrayList

interface MiviliaShareHandler {

    fun shareImages(images: ArrayList<*>): Boolean

    fun shareVideo(video: MiviliaVideo): Boolean

    fun isAvailable(): Boolean

    fun reset()
}
