/*
 * Defers one of six calls on a single argument, chosen by caseId and cast only when invoke runs:
 * push-delivery storage, a dust helper, a trigger manager, a named SharedPreferences file, another
 * manager helper, or ContentCardsFragment for any caseId outside 0 to 4.
 */
package app.deferred;

import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.storage.PushDeliveryDataStoreProvider;
import com.braze.ui.contentcards.ContentCardsFragment;

import push.HuaweiPrefsProvider;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class SharedPrefsCall implements Function0 {

    public final int caseId;
    public final Object first;

    public SharedPrefsCall(Object obj,int i) {
        this.caseId = i;
        this.first = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return PushDeliveryDataStoreProvider.Companion.d((LinkedHashMap) this.first);
            case 1:
                return com.braze.communication.dust.i.c((com.braze.communication.dust.i) this.first);
            case 2:
                return com.braze.triggers.managers.f.e((com.braze.triggers.events.b) this.first);
            case 3:
                // Android returns the same SharedPreferences object for the same name within a
                // process, so repeated invokes share one preferences state.
                return ((HuaweiPrefsProvider) this.first).context.getSharedPreferences("huaweiPreferences", 0);
            case 4:
                return com.braze.managers.g0.b((com.braze.models.dust.g) this.first);
            default:
                return ContentCardsFragment.f((ContentCardsUpdatedEvent) this.first);
        }
    }

}
