/*
 * Adapts a WebXEventHandler to the Consumer2 interface. Each accepted value, including null, is
 * passed unchanged to the handler's invoke.
 */
package app.webx;

import app.logging.TagLogTree;

import com.lorretor.crossplatform.feature.base.WebXActivity;

import functions.Consumer2;

public final class InvokeConsumer implements Consumer2 {
    public final WebXEventHandler callback;

    public InvokeConsumer(WebXEventHandler webXEventHandler) {
        this.callback = webXEventHandler;
    }

    @Override
    public final void accept(Object obj) {
        TagLogTree log = WebXActivity.log;
        callback.invoke(obj);
    }
}
