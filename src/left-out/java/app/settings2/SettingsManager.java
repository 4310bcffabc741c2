/*
 * Serves settings values from a model stored at open/open.settings under the app's files
 * directory. The constructor creates that file if needed, picks the one SettingsFileLock for its
 * path and wires the DAO and a SettingsFetcher, which holds an Owner pointing back here.
 * getSetting loads the model from disk once, posts an exposure task when vid_info has a positive
 * number for the key, and returns the key's value from settings_json. Each lookup also posts a
 * non-forced SettingsUpdater.
 */
package app.settings2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

import experiment.ExperimentStorage;
import experiment.ExposureTask;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import util.EventBus;

public final class SettingsManager {
    public static volatile SettingsManager instance;
    public final Context context;
    public final SettingsDao dao;
    public final SettingsFetcher fetcher;
    /**
     * Null until the first getSetting; SettingsUpdater also replaces it through Owner after a
     * successful fetch.
     */
    public SettingsModel model = null;

    public SettingsManager(Context context) {
        this.context = context;
        SettingsDao settingsDao = new SettingsDao();
        File file = new File(context.getFilesDir(), "open/open.settings");
        if (!file.exists()) {
            try {
                // Failures here are ignored; a missing file later makes the read fail, and load
                // falls back to the default model.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (Exception ignored) {
            }
        }
        settingsDao.file = file;

        // 每个文件路径只共享一个锁.
        ConcurrentHashMap<String, SettingsFileLock> locks = SettingsFileLock.INSTANCES;
        SettingsFileLock fileLock = locks.get(file.getAbsolutePath());
        if (fileLock == null) {
            fileLock = new SettingsFileLock();
            fileLock.channel = null;
            fileLock.threadLock = new ReentrantLock();
            fileLock.fileLock = null;
            fileLock.lockTime = 0L;
            fileLock.file = file;
            // putIfAbsent settles races: if another thread stored a lock first, that lock is used
            // and this new one is dropped.
            SettingsFileLock existing = locks.putIfAbsent(file.getAbsolutePath(), fileLock);
            if (existing != null) {
                fileLock = existing;
            }
        }
        settingsDao.lock = fileLock;
        this.dao = settingsDao;
        this.fetcher = new SettingsFetcher(this.context, this.dao, new Owner(this));
    }

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager(DouYinSdkContext.inst().getContext());
                }
            }
        }
        return instance;
    }

    public final Object getSetting(String str) {
        // 本地缓存只读, memory cached.
        SettingsModel model = this.model;
        if (model == null) {
            model = dao.load();
            this.model = model;
        }

        // 设置本次实验组.
        ExperimentStorage experimentStorage = ExperimentStorage.getInstance(this.context);
        JSONObject jSONObject = model.vidInfo;
        if (!TextUtils.isEmpty(str)) {
            // The -1 default means a missing key, or a value of zero or below, posts no exposure;
            // a key mapped to 5 posts an exposure with 5.
            if (jSONObject.optLong(str, -1L) > 0) {
                EventBus.post(new ExposureTask(experimentStorage, str, jSONObject.optLong(str, -1L)));
            }
        }

        // Read from the cached model, so a value fetched later appears only after the updater
        // swaps in the new model.
        Object retObject = model.settingsJson.opt(str);
        // 后台检查并在需要时刷新settings.
        String optStrKey = "opt_".concat(str);
        SettingsFetcher fetcher = this.fetcher;
        // Posted on every lookup with source "opt_" plus the key; the updater itself decides
        // whether a fetch is needed.
        EventBus.post(new SettingsUpdater(fetcher, false, optStrKey));
        return retObject;
    }

    /** Lets the fetcher put freshly fetched settings into this manager's memory cache. */
    static final class Owner {
        final SettingsManager manager;

        Owner(SettingsManager manager) {
            this.manager = manager;
        }
    }
}
