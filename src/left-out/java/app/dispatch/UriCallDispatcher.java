/*
 * Runs one of five operations on a held argument, picked by an index set at construction. Each
 * branch casts the argument to the type it needs, so argument and index must be given as a
 * matching pair.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;

import com.braze.models.cards.Card;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.actions.brazeactions.steps.StepData;
import com.braze.ui.widget.BaseCardView;
import com.lorretor.media.client.SafeFileClientImpl;
import com.lorretor.media.client.SafeFileClientImpl.ClientProviderCoroutine;

import kotlin.jvm.functions.Function0;

public final class UriCallDispatcher implements Function0 {
    public final Object argument;
    public final int index;

    public UriCallDispatcher(Object obj, int i) {
        this.index = i;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return NotificationTrampolineActivity.d((Intent) this.argument);
            case 1:
                return BaseCardView.b((Card) this.argument);
            case 2:
                SafeFileClientImpl safeFileClientImpl = (SafeFileClientImpl) this.argument;
                // Passes the client's scope, null, a new ClientProviderCoroutine bound to this
                // same client, and 3 to dv.h_2.a, then returns whatever that call returns; a fresh
                // ClientProviderCoroutine is made on each invoke.
                return dv.h_2.a(safeFileClientImpl.scope, null, new ClientProviderCoroutine(safeFileClientImpl, null), 3);
            case 3:
                return BrazeWebViewClient.b((Uri) this.argument);
            default:
                return BrazeActionParser.a((StepData) this.argument);
        }
    }
}
