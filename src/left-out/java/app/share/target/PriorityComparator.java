/*
 * Orders configurations by ascending autoPriority through subtraction, so priority 1 sorts before
 * 2.
 */
package app.share.target;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        OpenAppConfig openAppConfig = (OpenAppConfig) first;
        OpenAppConfig openAppConfig2 = (OpenAppConfig) second;
        return openAppConfig.autoPriority - openAppConfig2.autoPriority;
    }
}
