/*
 * Wraps a MultiActionFunction as a Consumer, and accept passes the value to it for every kind. For
 * kinds other than 0 the static field read runs first, which initialises the BaseActivity class if
 * nothing has initialised it yet.
 */
package app.camera;

import com.lorretor.common.feature.base.BaseActivity;

import app.logging.TagLogTree;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter4 implements functions.Consumer {
    public final int kind;
    public final Function1 handler;

    public ConsumerAdapter4(Function1 function1, int kind) {
        this.kind = kind;
        this.handler = function1;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((MultiActionFunction) this.handler).invoke(obj);
                return;
            default:
                Function1 function1 = this.handler;
                // reads BaseActivity's static logger before handling
                TagLogTree tagLogTree = BaseActivity.logger;
                ((MultiActionFunction) function1).invoke(obj);
                return;
        }
    }
}
