/*
 * Persists one SettingsModel as a JSON object in a single file, with each read and write done
 * while holding the SettingsFileLock shared for that path. save serializes five fields and writes
 * the text under the lock. load reads the text through loadFromIO and parses it. Lock failure, an
 * empty file or bad JSON all yield a default model instead of an error.
 */
package app.settings2;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import util.DebugLog;
import util.FileUtils;

public final class SettingsDao {
    /**
     * file and lock must both be assigned before save or load is called; SettingsManager sets them
     * right after construction.
     */
    public File file;
    public SettingsFileLock lock;

    public final boolean save(SettingsModel settingsModel) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("update_time", settingsModel.updateTime);
            jsonObject.put("vid_info", settingsModel.vidInfo);
            jsonObject.put("ctx_info", settingsModel.ctxInfo);
            jsonObject.put("settings_time", settingsModel.settingsTime);
            jsonObject.put("settings_json", settingsModel.settingsJson);
        } catch (JSONException jsonException) {
            DebugLog.warnWithCause("SettingsModel", "toJson", jsonException);
        }

        String jsonString = jsonObject.toString();

        final SettingsFileLock fileLock = this.lock;
        boolean success = false;
        // If the lock cannot be taken, nothing is written and false is returned.
        boolean acquired = fileLock.acquire();
        if (!acquired) {
            DebugLog.warn("SettingsDao", "loadSettingsModel lock failed");
            return false;
        }

        try {
            success = FileUtils.writeString(file.getAbsolutePath(), jsonString);
        } catch (Exception exception) {
        } finally {
            fileLock.release();
        }
        return success;
    }

    public final SettingsModel load() {
        JSONObject jsonObject;
        SettingsModel settingsModel;
        JSONObject optJSONObject;

        final String jsonContent = loadFromIO();
        // Null from loadFromIO (lock or read failure) and an empty file both give a model with
        // zero times and empty JSON objects.
        if (TextUtils.isEmpty(jsonContent)) {
            settingsModel = new SettingsModel(0, "", new JSONObject(), new JSONObject(), 0);
            return settingsModel;
        }

        SettingsModel loadedModel = null;

        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                jsonObject = new JSONObject(jsonContent);
                long updateTime = jsonObject.optLong("update_time");
                optJSONObject = jsonObject.optJSONObject("vid_info");
                if (optJSONObject == null)
                    optJSONObject = new JSONObject();

                String ctxInfo = jsonObject.optString("ctx_info");
                // An empty or absent ctx_info becomes null, while the default models use "".
                if (TextUtils.isEmpty(ctxInfo))
                    ctxInfo = null;

                final long settingsTime = jsonObject.optLong("settings_time");
                JSONObject optJSONObject4 = jsonObject.optJSONObject("settings_json");
                JSONObject s = optJSONObject4 == null ? new JSONObject() : optJSONObject4;
                // Constructor order is update time, ctx info, settings_json, vid_info, settings
                // time, so settings_json goes third and vid_info fourth.
                loadedModel = new SettingsModel(updateTime, ctxInfo, s, optJSONObject, settingsTime);
            } catch (Exception jsonException) {
                DebugLog.warn("SettingsModel", jsonException.getMessage());
            }
        }

        // Reached when parsing threw, so bad JSON also ends in the default model.
        if ((loadedModel == null))
            loadedModel = new SettingsModel(0, "", new JSONObject(), new JSONObject(), 0);

        return loadedModel;
    }

    private String loadFromIO() {
        String jsonString = null;

        final SettingsFileLock settingsFileLock = this.lock;
        // Returns null when locking fails, and load treats that as empty content.
        boolean acquired = settingsFileLock.acquire();
        if (!acquired) {
            DebugLog.warn("SettingsDao", "read lock failed:");
            return null;
        }

        try {
            InputStream dataInputStream = new FileInputStream(file);
            jsonString = FileUtils.readString(dataInputStream);
        } catch (Exception e) {
            DebugLog.warnWithCause("SettingsDao", "read", e);
        } finally {
            settingsFileLock.release();
        }

        return jsonString;
    }
}
