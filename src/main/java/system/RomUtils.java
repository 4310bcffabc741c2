/*
 * Static checks of the device's system build: one reads a system property by reflection, the other
 * inspects the build brand and manufacturer strings.
 */
package system;

import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RomUtils {
    public static final int DEFAULT_FLAG = 0;

    static {
        new AtomicBoolean(false);
    }

    public static boolean isEmui() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // SystemProperties is a hidden class, so it is reached by reflection; a non-empty
            // value counts as present, and any exception gives false.
            String str = (String) cls.getDeclaredMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{"ro.build.version.emui"});
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    public static boolean isHonor() {
        String brand = Build.BRAND;
        // Brand is tested first, and manufacturer only when brand is empty or lacks the prefix;
        // both comparisons ignore case.
        if (TextUtils.isEmpty(brand) || !brand.toLowerCase().startsWith("honor")) {
            String manufacturer = Build.MANUFACTURER;
            if ((TextUtils.isEmpty(manufacturer) || !manufacturer.toLowerCase().startsWith("honor")) && !"HONOR".equalsIgnoreCase(manufacturer)) {
                return false;
            }
        }
        return true;
    }
}
