/*
 * Defers one of three calls, chosen by caseId, until invoke runs: a q1_2 static given a Context
 * and a q1_2 instance, a BrazeUser static, or the BrazeNotificationPayload companion given a
 * Bundle and a String.
 */
package app.deferred;

import android.content.Context;
import android.os.Bundle;

import com.braze.BrazeUser;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.storage.q1_2;

import kotlin.jvm.functions.Function0;

public final class ContextStorageOrUserCall implements Function0 {

    public final int caseId;
    public final Object first;
    public final Object second;

    public ContextStorageOrUserCall(int i, Object obj, Object obj2) {

        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return q1_2.a((Context) this.first, (q1_2) this.second);
            case 1:
                // Cases 1 and 2 pass the second argument before the String held in first.
                return BrazeUser.i(this.second, (String) this.first);
            default:
                return BrazeNotificationPayload.Companion.j((Bundle) this.second, (String) this.first);
        }
    }

}
