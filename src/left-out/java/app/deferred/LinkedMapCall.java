/*
 * Defers one of two static calls on the stored LinkedHashMap: caseId 0 goes to a Braze storage
 * helper, and any other value goes to a trigger manager helper.
 */
package app.deferred;


import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class LinkedMapCall implements Function0 {

    public final int caseId;
    public final LinkedHashMap first;

    public LinkedMapCall(LinkedHashMap linkedHashMap,int i) {

        this.caseId = i;
        this.first = linkedHashMap;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.r1_2.a(this.first);
            default:
                return com.braze.triggers.managers.h.a(this.first);
        }
    }

}
