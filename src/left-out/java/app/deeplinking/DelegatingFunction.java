/*
 * Packs a deferred call as a Function0. The constructor stores a selector and two untyped
 * arguments. invoke() casts those arguments to the types the selected case expects, runs that call
 * and returns its result. Nothing runs until invoke() is called, and each later call repeats the
 * work, so a coroutine case starts a new job every time.
 */
package app.deeplinking;

import android.content.Context;

import com.braze.Braze;
import com.braze.storage.x0_2;

import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;

import flagcallbacks.FlagCallback;
import app.flags.remote.RemoteFlagsServiceLifeCycleDelegate;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DelegatingFunction implements Function0 {

    /**
     * Cases 0 through 5 each pick one call, and any other value, negative ones included, falls to
     * the default call with a String and a JSONObject.
     */
    public final int kind;

    public final Object firstArg;
    public final Object secondArg;

    // kind selects which deferred call runs with the two stored arguments
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.firstArg;
                // The trailing 3 goes to CoroutineBuilders.launch along with the null second
                // argument. Case 4 uses the same form but launches in the delegate's own scope.
                return CoroutineBuilders.launch(coroutineScope, null, new ResolveRedirectClientInit((RedirectDeepLinkSource) this.secondArg, null), 3);
            case 1:
                return com.braze.storage.h2.a((Context) this.firstArg, (com.braze.storage.h2) this.secondArg);
            case 2:
                return x0_2.a((Context) this.firstArg, (x0_2) this.secondArg);
            case 3:
                return Braze.w((Braze) this.firstArg, (com.braze.managers.a) this.secondArg);
            case 4:
                RemoteFlagsServiceLifeCycleDelegate remoteFlagsServiceLifeCycleDelegate = (RemoteFlagsServiceLifeCycleDelegate) this.firstArg;
                FlagCallback flagCallback = (FlagCallback) this.secondArg;
                return CoroutineBuilders.launch(remoteFlagsServiceLifeCycleDelegate.scope, null, new RemoteFlagsServiceLifeCycleDelegate.ServiceProviderCoroutine(flagCallback, null), 3);
            case 5:
                return com.braze.models.h.a(this.firstArg, (JSONArray) this.secondArg);
            default:
                return com.braze.models.outgoing.event.a.b((String) this.firstArg, (JSONObject) this.secondArg);
        }
    }

    public DelegatingFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.firstArg = obj;
        this.secondArg = obj2;
    }
}
