/*
 * Reads diagnose records through a ContentResolver and turns each row into a JSON object. One
 * overload selects by entity id and type, the other by an inclusive timestamp range. When
 * containTrack is set, the stored text columns are decrypted with SecretUtil.decryptAES before
 * use. Both overloads return two JSON-array strings: the row ids, and the row objects. Any
 * exception stops reading but keeps the rows gathered so far, and the cursor is always closed.
 */
package com.sensorsdata.sf.core.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.sf.core.data.SFDbParams;
import com.sensorsdata.sf.core.data.SecretUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiagnoseDbOperateUtils {

    /**
     * Selects rows whose entity_id equals entityId (sent as text, e.g. 7 becomes "7") and whose
     * entity_type equals entityUri. In this overload, "info" is parsed into a nested JSON object.
     */
    public static String[] query(int entityId, String entityUri, ContentResolver contentResolver, SFDbParams dbParams, boolean containTrack) {
        // Index 0 holds the id array, or null when no row was read. Index 1 holds the info array,
        // which is "[]" when there are no rows.
        String[] filterObjArray = new String[2];
        JSONArray infoArray = new JSONArray();
        JSONArray idArray = new JSONArray();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    dbParams.getmDiagnoseUri(),
                    null,
                    "entity_id=? AND entity_type=?",
                    new String[]{entityId + "", entityUri},
                    null);
            while (cursor != null && cursor.moveToNext()) {
                JSONObject obj = new JSONObject();
                // The id is added before the rest of the row is read, so a row that throws later
                // still has its id in index 0 without an object in index 1.
                idArray.put(cursor.getString(cursor.getColumnIndexOrThrow("id")));

                String entityIdStr = cursor.getString(cursor.getColumnIndexOrThrow("entity_id"));

                String journeyIdStr = cursor.getString(cursor.getColumnIndexOrThrow("journey_id"));
                String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
                String info = cursor.getString(cursor.getColumnIndexOrThrow("info"));

                String entityType = cursor.getString(cursor.getColumnIndexOrThrow("entity_type"));

                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                // entity_id and journey_id are decrypted only when non-empty; state, info and
                // entity_type are always decrypted.
                if (containTrack) {
                    //加密的数据先解密
                    if (!TextUtils.isEmpty(entityIdStr)) {
                        entityIdStr = SecretUtil.decryptAES(entityIdStr);
                    }
                    if (!TextUtils.isEmpty(journeyIdStr)) {
                        journeyIdStr = SecretUtil.decryptAES(journeyIdStr);
                    }
                    state = SecretUtil.decryptAES(state);
                    info = SecretUtil.decryptAES(info);
                    entityType = SecretUtil.decryptAES(entityType);
                }
                if (!TextUtils.isEmpty(entityIdStr)) {
                    // Stored as a JSON number, so "42" becomes 42. Text that is not a number
                    // throws NumberFormatException, which ends the loop through the catch below.
                    obj.put("entity_id", Integer.parseInt(entityIdStr));
                }
                if (!TextUtils.isEmpty(journeyIdStr)) {
                    obj.put("journey_id", journeyIdStr);
                }
                obj.put("state", state);
                if (!TextUtils.isEmpty(info)) {
                    // An empty or null info becomes an empty object, so "info" is always present
                    // as an object in this overload.
                    obj.put("info", new JSONObject(info));
                } else {
                    obj.put("info", new JSONObject());
                }

                obj.put("entity_type", entityType);

                obj.put("timestamp", timestamp);
                infoArray.put(obj);
            }
        } catch (Exception e) {
            // A single bad row stops the loop, and rows read before it are still returned.
            SALog.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null rather than "[]" lets callers tell that no row ids were found.
        filterObjArray[0] = idArray.length() > 0 ? idArray.toString() : null;
        filterObjArray[1] = infoArray.toString();
        return filterObjArray;
    }

    /**
     * Both bounds are inclusive, so with start 1000 and end 2000, rows stamped exactly 1000 or
     * 2000 are included.
     */
    public static String[] query(long start, long end, ContentResolver contentResolver, SFDbParams dbParams, boolean containTrack) {
        String[] filterObjArray = new String[2];
        JSONArray infoArray = new JSONArray();
        JSONArray idArray = new JSONArray();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    dbParams.getmDiagnoseUri(),
                    null,
                    "timestamp>=? AND timestamp<=?",
                    new String[]{start + "", end + ""},
                    null);
            while (cursor != null && cursor.moveToNext()) {
                JSONObject obj = new JSONObject();
                idArray.put(cursor.getString(cursor.getColumnIndexOrThrow("id")));

                String entityIdStr = cursor.getString(cursor.getColumnIndexOrThrow("entity_id"));

                String journeyIdStr = cursor.getString(cursor.getColumnIndexOrThrow("journey_id"));
                String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
                String info = cursor.getString(cursor.getColumnIndexOrThrow("info"));

                String entityType = cursor.getString(cursor.getColumnIndexOrThrow("entity_type"));

                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                if (containTrack) {
                    //加密的数据先解密
                    if (!TextUtils.isEmpty(entityIdStr)) {
                        entityIdStr = SecretUtil.decryptAES(entityIdStr);
                    }
                    if (!TextUtils.isEmpty(journeyIdStr)) {
                        journeyIdStr = SecretUtil.decryptAES(journeyIdStr);
                    }
                    state = SecretUtil.decryptAES(state);
                    info = SecretUtil.decryptAES(info);
                    entityType = SecretUtil.decryptAES(entityType);
                }
                if (!TextUtils.isEmpty(entityIdStr)) {
                    obj.put("entity_id", Integer.parseInt(entityIdStr));
                }
                if (!TextUtils.isEmpty(journeyIdStr)) {
                    obj.put("journey_id", journeyIdStr);
                }
                obj.put("state", state);

                // Unlike the entity overload, info stays the raw string here, and null or empty
                // values are not replaced.
                obj.put("info", info);

                obj.put("entity_type", entityType);

                obj.put("timestamp", timestamp);
                infoArray.put(obj);
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        filterObjArray[0] = idArray.length() > 0 ? idArray.toString() : null;
        filterObjArray[1] = infoArray.toString();
        return filterObjArray;
    }
}
