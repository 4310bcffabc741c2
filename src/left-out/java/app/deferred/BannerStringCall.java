/*
 * Stores a string and a selector in final fields. Only when invoke runs does it forward the string
 * to one of two static targets and return the result.
 */
package app.deferred;

import com.braze.storage.BannersDataStoreProvider$Companion;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on a string; the target is chosen by {@code switching_field}.
 */
public final class BannerStringCall implements Function0 {
    public final int switching_field;
    public final String value;

    public BannerStringCall(String str, int i) {
        this.switching_field = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // 0 selects the first target; every other selector goes to the default.
        switch (this.switching_field) {
            case 0:
                return BannersDataStoreProvider$Companion.h(this.value);
            default:
                return com.braze.triggers.managers.b.c(this.value);
        }
    }
}
