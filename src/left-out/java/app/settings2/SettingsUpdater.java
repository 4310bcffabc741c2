/*
 * Runs one settings refresh attempt for a SettingsFetcher. It loads the stored model, stops if
 * there is no network, and unless forced also stops when both stored times are nonzero or the
 * fetcher's next fetch time is still in the future. A flag set under the fetcher's monitor lets
 * only one run fetch at a time. A successful fetch resets the failure count, passes vid info to
 * ExperimentStorage, saves to disk and replaces the manager's in-memory model. A failure raises
 * the count instead. Either way the next fetch time is recomputed and the flag cleared.
 */
package app.settings2;

import experiment.ExperimentStorage;

import util.DebugLog;
import util.NetworkUtils;

public final class SettingsUpdater implements Runnable {
    public final SettingsFetcher fetcher;
    public final boolean force;
    public final String source;

    public SettingsUpdater(SettingsFetcher settingsFetcher, boolean z, String str) {
        this.fetcher = settingsFetcher;
        this.force = z;
        this.source = str;
    }

    @Override
    public final void run() {
        final SettingsModel model = fetcher.dao.load();
        SettingsFetcher fetcher = this.fetcher;
        boolean z = this.force;

        // 前置条件1: 是否有网络.
        if (!NetworkUtils.isNetworkAvailable(fetcher.context)) {
            DebugLog.debug("OpenSettingsUpdater", "network not available");
            return;
        }

        // 前置条件2: 是否强制更新.
        if (z) {
            DebugLog.debug("OpenSettingsUpdater", "force update");
        } else {
            // 前置条件2: 实验数据是否已经是有效的.
            if (model.updateTime != 0 && model.settingsTime != 0) {
                DebugLog.debug("OpenSettingsUpdater", "settings is valid");
                return;
            }

            // 前置条件3: 频率限制.
            long now = System.currentTimeMillis();
            long nextTime = fetcher.nextFetchTime;
            if (now < nextTime) {
                DebugLog.debug("OpenSettingsUpdater", "frequency limit " + System.currentTimeMillis() + nextTime);
                return;
            }
        }

        // 前置条件4: 不重复执行.
        synchronized (fetcher) {
            if (fetcher.updating) {
                DebugLog.debug("OpenSettingsUpdater", "is updating, ignore " + source);
                return;
            }
            fetcher.updating = true;
        }

        try {
            final SettingsModel fetched = SettingsFetcher.fetch(fetcher, fetcher.context, model);
            if (fetched == null) {
                // A null result counts as a failure, the same as a thrown exception.
                fetcher.failureCount++;
                return;
            }

            fetcher.failureCount = 0;

            // 发送vid.
            ExperimentStorage.getInstance(fetcher.context).updateVidInfo(fetched.vidInfo);

            // 内存 & 磁盘.
            SettingsDao settingsDao = fetcher.dao;
            boolean saved = settingsDao.save(fetched);

            // The in-memory model is replaced even when saving failed, so lookups see new values
            // that may be gone after a restart.
            fetcher.owner.manager.model = fetched;
            if (!saved) {
                DebugLog.warn("OpenSettingsUpdater", "saveSettingsModel fail");
            }
        } catch (Exception e) {
            fetcher.failureCount++;
        } finally {
            SettingsFetcher fetcher2 = fetcher;
            // In finally, so both success and failure schedule the next attempt from the current
            // failure count.
            fetcher.nextFetchTime = SettingsFetcher.computeNextTime(fetcher2, fetcher.failureCount);
            fetcher.updating = false;
        }
    }
}
