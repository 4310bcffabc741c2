/*
 * Defers BrazeUser.G with the captured level and name. There is no kind switch, and level is
 * passed first even though the constructor takes name first.
 */
package app.deferred3;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

public final class LazyUserFetch implements Function0 {
    public final int level;
    public final java.lang.String name;

    public LazyUserFetch(java.lang.String name, int level) {
        this.name = name;
        this.level = level;
    }

    @Override
    public final java.lang.Object invoke() {
        java.lang.String str = this.name;
        return BrazeUser.G(this.level, str);
    }
}
