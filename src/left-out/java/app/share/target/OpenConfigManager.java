/*
 * Keeps the process-wide list of target app configurations, loaded once from the settings cache
 * under a fixed key. When that list is empty, it is seeded with three built-in entries.
 * getInstance builds the singleton with a double check. fillAbilities gives an entry ability ids 1
 * to 5, each with an activity name. findConfig looks an entry up by support name through the
 * singleton.
 */
package app.share.target;

import android.text.TextUtils;

import app.settings2.SettingsCache;

import java.util.ArrayList;
import java.util.Iterator;

public final class OpenConfigManager {
    public static OpenConfigManager instance;
    @wp.SerializedName("open_app_config_list")
    public ArrayList<OpenAppConfig> configList = new ArrayList<>();
    @wp.SerializedName("auto_remove_fragment_when_empty")
    public final int autoRemoveFragment = 1;

    /**
     * Adds a default entry for each missing id from 1 to 5 and fills a null remoteActivity from
     * getDefaultActivity. Only null is replaced, so an empty name stays. Example: a config holding
     * only id 2 ends with ids 2, 1, 3, 4, 5 in that order.
     */
    public static void fillAbilities(OpenAppConfig openAppConfig) {
        for (int ability = 1; ability <= 5; ability++) {
            OpenAppConfig.AbilityEntry findAbility = openAppConfig.findAbility(ability);
            if (findAbility == null) {
                findAbility = new OpenAppConfig.AbilityEntry();
                findAbility.abilityId = ability;
                openAppConfig.abilities.add(findAbility);
            }
            if (findAbility.remoteActivity == null) {
                findAbility.remoteActivity = ShareTargetResolver.getDefaultActivity(ability);
            }
        }
    }

    public static OpenConfigManager getInstance() {
        if (instance == null) {
            synchronized (OpenConfigManager.class) {
                if (instance == null) {
                    OpenConfigManager openConfigManager = (OpenConfigManager) SettingsCache.getInstance().loadValue(OpenConfigManager.class, "open_douyin_config");
                    // A missing cached value yields a fresh manager whose list starts empty, so
                    // the defaults below apply.
                    if (openConfigManager == null) {
                        openConfigManager = new OpenConfigManager();
                    }
                    // A cached copy may carry a null list, so it is replaced before size() is
                    // called.
                    if (openConfigManager.configList == null) {
                        openConfigManager.configList = new ArrayList<>();
                    }
                    // Defaults are added only when the list is empty; a non-empty cached list is
                    // used as is and does not go through fillAbilities.
                    if (openConfigManager.configList.size() == 0) {
                        ArrayList<OpenAppConfig> arrayList = openConfigManager.configList;
                        OpenAppConfig openAppConfig = new OpenAppConfig();
                        openAppConfig.enabled = 1;
                        openAppConfig.supportName = "douyin";
                        openAppConfig.autoPriority = 1;
                        openAppConfig.packageName = "com.ss.android.ugc.aweme";
                        fillAbilities(openAppConfig);
                        arrayList.add(openAppConfig);
                        ArrayList<OpenAppConfig> arrayList2 = openConfigManager.configList;
                        OpenAppConfig openAppConfig2 = new OpenAppConfig();
                        openAppConfig2.enabled = 1;
                        openAppConfig2.supportName = "douyinLite";
                        openAppConfig2.autoPriority = 2;
                        openAppConfig2.packageName = "com.ss.android.ugc.aweme.lite";
                        fillAbilities(openAppConfig2);
                        // findAbility cannot return null here because fillAbilities has just added
                        // ids 1 to 5; ability 1 of this entry then needs at least API 10.
                        openAppConfig2.findAbility(1).minRequiredApi = 10;
                        arrayList2.add(openAppConfig2);
                        ArrayList<OpenAppConfig> arrayList3 = openConfigManager.configList;
                        OpenAppConfig openAppConfig3 = new OpenAppConfig();
                        openAppConfig3.enabled = 1;
                        openAppConfig3.supportName = "dyhts";
                        openAppConfig3.autoPriority = 3;
                        openAppConfig3.packageName = "com.ss.android.ugc.live";
                        fillAbilities(openAppConfig3);
                        // With openState 0, canLaunch rejects ability 1 for this entry.
                        openAppConfig3.findAbility(1).openState = 0;
                        arrayList3.add(openAppConfig3);
                    }
                    instance = openConfigManager;
                }
            }
        }
        return instance;
    }

    /**
     * Uses TextUtils.equals, so a null name matches only an entry whose supportName is null; the
     * first match is returned, or null.
     */
    public static OpenAppConfig findConfig(String name) {
        Iterator<OpenAppConfig> it = getInstance().configList.iterator();
        while (it.hasNext()) {
            OpenAppConfig next = it.next();
            if (TextUtils.equals(next.supportName, name)) {
                return next;
            }
        }
        return null;
    }
}
