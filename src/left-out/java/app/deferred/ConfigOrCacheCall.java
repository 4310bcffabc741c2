/*
 * Defers one of three static calls, chosen by caseId, that each take a String and a second value;
 * the second value is cast to String for cases 0 and 1 and passed uncast otherwise.
 */
package app.deferred;

import com.braze.configuration.CachedConfigurationProvider;

import kotlin.jvm.functions.Function0;

public final class ConfigOrCacheCall implements Function0 {

    public final int caseId;
    public final String first;
    public final Object second;

    public ConfigOrCacheCall(int i, String str, Object obj) {

        this.caseId = i;
        this.first = str;
        this.second = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.j.a(this.first, (String) this.second);
            case 1:
                return com.braze.triggers.managers.a.a(this.first, (String) this.second);
            default:
                // Here the arguments go in reverse order, second before first.
                return CachedConfigurationProvider.d(this.second, this.first);
        }
    }

}
