/*
 * Deferred action that takes each id in its set out of the owner's pending-request list, undoing
 * what ClearIdsCallable added.
 */
package app.crossplatform;

import lt.DeferredAction;

import java.util.Iterator;
import java.util.Set;

public final class RemoveIdsTask implements DeferredAction {

    public final PendingRequestState owner;
    public final Set ids;

    public RemoveIdsTask(PendingRequestState owner, Set ids) {
        this.owner = owner;
        this.ids = ids;
    }

    public final void run() {
        PendingRequestState owner = this.owner;
        Iterator i = ids.iterator();
        while(true) {
            if(i.hasNext()) {
                int id = ((Number)i.next()).intValue();
                // Boxing the id makes ArrayList.remove(Object) drop the first equal element
                // instead of treating the id as an index; each id must be a Number or the cast
                // throws.
                owner.pendingRequests.remove(Integer.valueOf(id));
            }
            else {
                break;
            }
        }


    }

}
