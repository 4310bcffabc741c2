/*
 * Immutable holder that pairs an Android Context with a name, both set once at construction.
 */
package app.ability;

import android.content.Context;

public final class ScopedContext {
    public final Context context;
    public final String name;

    public ScopedContext(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
