package app.export2

import android.net.Uri
import app.media4.BaseFileType
import com.lorretor.export.persistance.PersistedMedia
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The persisted exports of this process, by export token (the file token the web app is handed). */
class ExportTokenRegistry {

  val exports: MutableMap<String, PersistedExport> = ConcurrentHashMap()

  /** Registers the media under a new random token; the source of a download is not kept. */
  fun createExport(export: List<PersistedMedia>, fileType: BaseFileType, responseSource: Uri?): PersistedExport =
      PersistedExport(export, fileType, UUID.randomUUID().toString()).also { exports[it.exportToken] = it }
}
