/*
 * Marks a set of request ids as pending on a shared PendingRequestState, then returns a stream
 * built from that state's request subject and mapped through a function made from the same ids.
 * The ids are recorded before the stream is built, so they are already pending when it is
 * returned.
 */
package app.crossplatform;

import fu.EventSubject;
import ut.Map2;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ClearIdsCallable implements Callable<Object> {

    public final PendingRequestState owner;
    public final Set ids;

    public ClearIdsCallable(PendingRequestState owner, Set ids) {
        this.owner = owner;
        this.ids = ids;
    }

    public final Object call() {
        PendingRequestState owner = this.owner;
        ArrayList pendingRequests = owner.pendingRequests;
        Set ids = this.ids;
        // ArrayList keeps duplicates, so an id that is already pending is added a second time.
        pendingRequests.addAll(ids);
        EventSubject subject = owner.requestSubject;
        FunctionAdapter functionAdapter = new FunctionAdapter(ids, 0);
        FunctionMapper functionMapper = new FunctionMapper(functionAdapter);
        Map2 obs = new Map2(subject, functionMapper);
        return obs;
    }


}
