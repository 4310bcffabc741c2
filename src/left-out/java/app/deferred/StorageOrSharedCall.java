/*
 * Defers one of three calls, chosen by caseId: two storage helpers, each given a Context and an
 * instance of its own class, or an h_2 call given the first argument and a ClientInitializer built
 * from a LaunchArgument.
 */
package app.deferred;

import android.content.Context;


import dv.h_2;

import launch.LaunchArgument;

import app.services.ClientInitializer;

import kotlin.jvm.functions.Function0;

public final class StorageOrSharedCall implements Function0 {

    public final int caseId;
    public final Object first;
    public final Object second;

    public StorageOrSharedCall(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.i1.a((Context) this.first, (com.braze.storage.i1) this.second);
            case 1:
                return com.braze.storage.x1.a((Context) this.first, (com.braze.storage.x1) this.second);
            default:
                // A new ClientInitializer is made on every invoke.
                return h_2.a((dv.i0_2) this.first, null, new ClientInitializer((LaunchArgument) this.second, null), 3);
        }
    }

}
