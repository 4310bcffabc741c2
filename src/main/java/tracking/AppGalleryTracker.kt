/*
 * Reads install-attribution data for this package from a content provider and turns it into event
 * properties. getProperties queries the provider and reads columns 1, 2 and 4 of the first row
 * through getStringColumn. It then passes column 4 to parseTrackingInfo, which adds JSON fields to
 * the same map. Failures are logged and yield fewer or no properties instead of an exception.
 */
package tracking

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.logging.TagLogTree
import app.provider.PropertiesProvider
import java.io.IOException
import org.json.JSONObject

/**
 * get tracking info from app gallery
 */
class AppGalleryTracker(private val context: Context): PropertiesProvider {

    @Throws(IOException::class)
    override fun getProperties(): Map<String, Any> {
        val pythonUri = "content://com.huawei.appmarket.commondata/item/5"
        // The package name fills the selection-arguments slot, and any exception from the query is
        // logged and treated like a null cursor.
        val cursor = try {
            context.contentResolver.query(
                Uri.parse(pythonUri),
                null,
                null,
                arrayOf(context.packageName),
                null
            )
        } catch (e:Exception) {
            LOGGER.logError("appgallery request error: ${e.message}")
            null
        }
        // A null cursor returns an empty map, never null.
        cursor ?: return emptyMap()
        return cursor.use {
            val eventProperties = LinkedHashMap<String, Any>()
            cursor.moveToFirst()
            // Column 4 is the highest index read, so at least five columns are required; a
            // four-column result yields an empty map.
            if (cursor.columnCount > 4) {
                getStringColumn(cursor, 1)?.let {
                    eventProperties["advertiser_enter_ag_time"] = it
                }
                getStringColumn(cursor, 2)?.let {
                    eventProperties["advertiser_installed_finish_time"] = it
                }
                LOGGER.logDebug("donwload time=${getStringColumn(cursor, 3)}")

                val trackingInfo = getStringColumn(cursor, 4)
                parseTrackingInfo(eventProperties, trackingInfo)
            } else {
                LOGGER.logError("appgallery not support")
            }
            eventProperties
        }
    }

    private companion object {
        val LOGGER = TagLogTree(AppGalleryTracker::class.java.simpleName)

        /**
         * Any exception from getString becomes null, so an unreadable column just omits its
         * property.
         */
        fun getStringColumn(data: Cursor, index: Int): String? {
            val value = try {
                data.getString(index)
            } catch (e: Exception) {
                LOGGER.logError(e, "the column value of $index is null or the column type is not a string type")
                null
            }
            return value
        }

        fun parseTrackingInfo(eventProperties: LinkedHashMap<String, Any>, trackingInfo: String?) {
            if (trackingInfo.isNullOrBlank()) {
                return
            }
            try {
                // Each of channel, taskid and callback is copied only when present and not JSON
                // null.
                val jsonObject = JSONObject(trackingInfo)
                if (!jsonObject.isNull("channel")) {
                    eventProperties["advertiser_channel"] = jsonObject.getString("channel")
                }
                if (!jsonObject.isNull("taskid")) {
                    eventProperties["advertiser_taskid"] = jsonObject.getString("taskid")
                }
                if (!jsonObject.isNull("callback")) {
                    eventProperties["advertiser_callback"] = jsonObject.getString("callback")
                }

                // get throws for a missing key; the catch logs it, and properties already added
                // stay in the map.
                LOGGER.logDebug(
                    "subTaskId =" + jsonObject.get("subTaskId")
                )
                LOGGER.logDebug("RTAID =" + jsonObject.get("RTAID"))

            } catch (e:Exception) {
                LOGGER.logError("appgallery track infor error: ${e.message}")
            }
        }
    }

}
