/*
 * Decides whether a configured target app can serve an ability, and which of its activities to
 * launch. createLaunchers picks configurations from the shared manager by share target mode and
 * wraps each non-null one with the caller's Context. canLaunch checks flags and an API floor
 * before asking PackageChecker, naming the activity through resolveActivity. findExportedActivity
 * may store a share activity that resolveActivity then prefers for ability 2.
 */
package app.share.target;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import m9.HapticsServiceProvider;
import m9.PackageChecker;

import u8.ShareTargetMode;

public final class ShareTargetResolver {
    public static final String[] SYSTEM_SHARE_ACTIVITIES = {"com.ss.android.ugc.aweme.share.SystemShareActivity", "com.ss.android.ugc.aweme.opensdk.share.SystemShareActivity"};
    public final OpenAppConfig config;
    public final Context context;
    public String resolvedActivity = null;

    public ShareTargetResolver(Context context, OpenAppConfig openAppConfig) {
        this.config = openAppConfig;
        this.context = context;
    }

    public static ArrayList createLaunchers(Context context) {
        // A null Context gives an empty list without touching the manager.
        if (context == null) {
            return new ArrayList<>();
        }
        OpenConfigManager manager = OpenConfigManager.getInstance();
        ArrayList configs = new ArrayList<>();
        // Cases are ordinals of the share target mode
        switch (ShareTargetMode.AUTO.ordinal()) {
            case 0: {
                // Sorts a copy, so the shared configList keeps its order.
                ArrayList sorted = new ArrayList<>(manager.configList);
                Collections.sort(sorted, new PriorityComparator());
                configs.addAll(sorted);
                break;
            }
            case 1:
                configs.add(OpenConfigManager.findConfig("douyin"));
                break;
            case 2:
                configs.add(OpenConfigManager.findConfig("douyinLite"));
                break;
            case 3:
                configs.add(OpenConfigManager.findConfig("dyhts"));
                break;
            case 6:
                configs.add(OpenConfigManager.findConfig("douyin"));
                configs.add(OpenConfigManager.findConfig("douyinLite"));
                break;
            case 5:
                configs.add(OpenConfigManager.findConfig("douyin"));
                configs.add(OpenConfigManager.findConfig("dyhts"));
                break;
            case 4:
                configs.add(OpenConfigManager.findConfig("douyinLite"));
                configs.add(OpenConfigManager.findConfig("dyhts"));
                break;
            case 7:
                // findConfig returns null for a name absent from configList; such nulls are
                // dropped in the loop below.
                configs.add(OpenConfigManager.findConfig("douyinSearch"));
                break;
            case 8:
                configs.add(OpenConfigManager.findConfig("douyinSelect"));
                break;
            default:
                break;
        }
        ArrayList launchers = new ArrayList<>();
        for (OpenAppConfig openAppConfig : (ArrayList<OpenAppConfig>) configs) {
            if (openAppConfig != null) {
                launchers.add(new ShareTargetResolver(context, openAppConfig));
            }
        }
        return launchers;
    }

    /**
     * Maps ability ids 1 to 5 to built-in activity names; any other id gives an empty string.
     */
    public static String getDefaultActivity(int ability) {
        if (ability == 1) {
            return "com.ss.android.ugc.aweme.openauthorize.AwemeAuthorizedActivity";
        }
        if (ability == 2) {
            return "com.ss.android.ugc.aweme.share.SystemShareActivity";
        }
        if (ability != 3) {
            return ability != 4 ? ability != 5 ? "" : "com.ss.android.ugc.aweme.openability.CommonAbilityActivity" : "com.ss.android.ugc.aweme.opensdk.OpenCameraActivity";
        }
        return "com.ss.android.ugc.aweme.openshare.ShareToContactsActivity";
    }

    /**
     * Returns false when the config is disabled, the ability has no entry, or its openState is not
     * 1. Otherwise the API floor is the larger of requiredApi and minRequiredApi; for example,
     * requiredApi 3 with minimum 10 checks at 10.
     */
    public final boolean canLaunch(int ability, int requiredApi) {
        OpenAppConfig openAppConfig = this.config;
        if (openAppConfig.enabled != 1) {
            return false;
        }
        if (openAppConfig.findAbility(ability) == null || openAppConfig.findAbility(ability).openState != 1) {
            return false;
        }
        int max = Math.max(requiredApi, openAppConfig.findAbility(ability).minRequiredApi);
        Context ctx = this.context;
        if (ability == 1) {
            // Ability 1 also needs the package to pass a signature check against a fixed value.
            return PackageChecker.canLaunch(ctx, openAppConfig.packageName, resolveActivity(ability), max) && HapticsServiceProvider.checkSignature(ctx, openAppConfig.packageName, "aea615ab910015038f73c47e45d21466");
        }
        if (ability == 2) {
            // A requiredApi other than 10003, 10007 or 10008 takes the plain check with the
            // combined floor.
            if (!(requiredApi == 10003 || requiredApi == 10007 || requiredApi == 10008)) {
                return PackageChecker.canLaunch(ctx, openAppConfig.packageName, resolveActivity(ability), max);
            }
            // For those three values, the share activity is checked at the entry's own minimum and
            // the ability 1 activity at requiredApi minus 10000; for example, 10007 checks it at
            // 7.
            boolean canLaunch = PackageChecker.canLaunch(ctx, openAppConfig.packageName, resolveActivity(ability), openAppConfig.findAbility(ability).minRequiredApi);
            // Only requiredApi 10003 on the entry whose supportName matches the second built-in
            // name reaches the exported-activity path below.
            if (requiredApi != 10003 || !TextUtils.equals(openAppConfig.supportName, "douyinLite")) {
                return PackageChecker.canLaunch(ctx, openAppConfig.packageName, resolveActivity(1), requiredApi - 10000) && canLaunch;
            }
            // At the default minimum of 1, an exported share activity alone decides; otherwise it
            // and canLaunch above must both hold.
            if (openAppConfig.findAbility(ability).minRequiredApi == 1) {
                return findExportedActivity();
            }
            if (!findExportedActivity() || !canLaunch) {
                return false;
            }
            return true;
        } else if (ability == 3 || ability == 4 || ability == 5) {
            return PackageChecker.canLaunch(ctx, openAppConfig.packageName, resolveActivity(ability), max);
        } else {
            return false;
        }
    }

    /**
     * For ability 2, a non-empty resolvedActivity wins. Otherwise the entry's remoteActivity is
     * used, falling back to getDefaultActivity when the entry is missing or its name is empty.
     */
    public final String resolveActivity(int ability) {
        if (ability != 2 || TextUtils.isEmpty(this.resolvedActivity)) {
            OpenAppConfig.AbilityEntry findAbility = this.config.findAbility(ability);
            if (findAbility == null || TextUtils.isEmpty(findAbility.remoteActivity)) {
                return getDefaultActivity(ability);
            }
            return findAbility.remoteActivity;
        }
        return this.resolvedActivity;
    }

    /**
     * Requires the configured package to be installed, then resolves each SYSTEM_SHARE_ACTIVITIES
     * name under the fixed package in the ComponentName, in array order.
     */
    public final boolean findExportedActivity() {
        String packageName = this.config.packageName;
        Context ctx = this.context;
        if (!PackageChecker.isInstalled(ctx, packageName)) {
            return false;
        }
        int i = 0;
        while (i < 2) {
            String activityName = SYSTEM_SHARE_ACTIVITIES[i];
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.ss.android.ugc.aweme.lite", activityName));
            ActivityInfo resolveActivityInfo = intent.resolveActivityInfo(ctx.getPackageManager(), 65536);
            // A missing or unexported activity moves on to the next name; if both fail, the result
            // is false and resolvedActivity is unchanged.
            if (resolveActivityInfo == null || !resolveActivityInfo.exported) {
                i++;
            } else {
                this.resolvedActivity = activityName;
                return true;
            }
        }
        return false;
    }
}
