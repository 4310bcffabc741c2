/*
 * Holds four unrelated mappings chosen by variant: a registry entry to a Maybe of its id, a
 * persisted export to a local export result, a string map to a PartnershipConfig, and a
 * screen-tracking call.
 */
package app.blobstorage

import app.analytics.TrackedScreen
import app.export2.PersistedExport
import app.files.FileRegistry
import app.partnership.PartnershipConfig
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse.LocalExportResult
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/** Mapping function whose behaviour is selected by [variant]. */
class ResultMapper(val variant: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? =
      when (variant) {
        // An entry without an id maps to an empty Maybe instead of a value.
        0 -> {
          val result = p1 as FileRegistry.Entry
          val id = result.id
          if (id != null) io.reactivex.Maybe.just(id) else io.reactivex.Maybe.empty()
        }
        1 -> {
          val export = p1 as PersistedExport
          // Only the first URI is used; an export with no URIs throws NoSuchElementException from
          // first().
          LocalExportResult(export.exportToken, export.uris.first().toString())
        }
        2 -> {
          @Suppress("UNCHECKED_CAST")
          val map = p1 as Map<String, String?>
          // A key missing from the map, or mapped to null, leaves that config field null.
          PartnershipConfig(
              map["WEBX_SOURCE"],
              map["SYSTEM_PROPERTY_PARTNERSHIP_KEY"],
              map["SYSTEM_PROPERTY_PARTNERSHIP_VALUE"],
              map["PARTNERSHIP_PREINSTALLED_PLAN_CONFIG"],
              map["PARTNERSHIP_FEATURE_GROUP"]
          )
        }
        else -> {
          // Unpacks the pair, records the screen view, and returns Unit because the caller needs
          // no value.
          @Suppress("UNCHECKED_CAST")
          val (api, screen) = p1 as Pair<SensorsDataAPI, TrackedScreen>
          api.trackViewScreen(screen)
          Unit
        }
      }
}
