package app.export2

import android.net.Uri
import app.media4.BaseFileType
import com.lorretor.export.persistance.PersistedMedia

/** The media of one export, of one file type, kept in the registry under its export token. */
class PersistedExport(val media: List<PersistedMedia>, val type: BaseFileType, val exportToken: String) {

  /** The media's content uris, in order: what a share hands on. */
  val uris: ArrayList<Uri> get() = media.mapTo(ArrayList()) { it.contentUri }
}
