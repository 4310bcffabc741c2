/*
 * Holds one target app's open settings: an enabled flag, package and support names, an auto
 * priority, and a list of per-ability entries, each with an id, a minimum API, an open state and a
 * remote activity name.
 */
package app.share.target;

import java.util.ArrayList;
import java.util.Iterator;

public final class OpenAppConfig {
    @wp.SerializedName("ability_list")
    public final ArrayList<AbilityEntry> abilities = new ArrayList<>();
    @wp.SerializedName("auto_priority")
    public int autoPriority = Integer.MAX_VALUE;
    @wp.SerializedName("open")
    public int enabled;
    @wp.SerializedName("package")
    public String packageName = "";
    @wp.SerializedName("support_name")
    public String supportName = "";

    public static final class AbilityEntry {
        @wp.SerializedName("ability")
        public int abilityId = -1;
        @wp.SerializedName("min_required_api")
        public int minRequiredApi = 1;
        @wp.SerializedName("open")
        public int openState = 1;
        @wp.SerializedName("remote_activity")
        public String remoteActivity;
    }

    /**
     * This is a linear scan, so when ids repeat the first entry wins, and an empty list or no
     * match gives null.
     */
    public final AbilityEntry findAbility(int ability) {
        Iterator<AbilityEntry> it = this.abilities.iterator();
        while (it.hasNext()) {
            AbilityEntry next = it.next();
            if (next.abilityId == ability) {
                return next;
            }
        }
        return null;
    }
}
