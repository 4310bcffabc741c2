/*
 * Forwards each value given to accept, unchanged and including null, to the wrapped
 * PluginRxFunction's invoke.
 */
package app.core;

import com.lorretor.crossplatform.common.plugin.PluginRxFunction;

import app.logging.TagLogTree;

public final class ConsumerAdapter implements lt.e_2 {

    public final PluginRxFunction handler;

    @Override
    public final void accept(Object obj) {
        TagLogTree logger = EditorApplicationBase.LOG;
        this.handler.invoke(obj);
    }

    public ConsumerAdapter(PluginRxFunction pluginRxFunction) {
        this.handler = pluginRxFunction;
    }
}
