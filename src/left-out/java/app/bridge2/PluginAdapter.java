/*
 * Wraps a PermissionFunction1 as a Function2 and returns the plugin's result for the first
 * argument.
 */
package app.bridge2;

import app.pipeline.CallContext;

import com.lorretor.crossplatform.common.plugin.PermissionFunction1;

import kotlin.jvm.functions.Function2;

public final class PluginAdapter implements Function2 {
    public final PermissionFunction1 plugin;

    public PluginAdapter(PermissionFunction1 plugin) {
        this.plugin = plugin;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // A non-null second argument of any type other than CallContext makes this cast throw
        // ClassCastException.
        CallContext it = (CallContext) p2;
        return this.plugin.invoke(p1);
    }
}
