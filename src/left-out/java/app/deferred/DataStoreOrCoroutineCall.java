/*
 * Defers one of three calls, chosen by caseId: a DataStoreProvider static keyed by a DataStoreKey,
 * a com.braze.storage.m static given a Context and an m instance, or an h_2 call given the first
 * argument and a ClientCoroutine built from a LaunchArgument.
 */
package app.deferred;

import android.content.Context;

import com.braze.enums.DataStoreKey;
import com.braze.storage.DataStoreProvider;

import app.feature2.ClientCoroutine;

import dv.h_2;

import launch.LaunchArgument;

import kotlin.jvm.functions.Function0;

public final class DataStoreOrCoroutineCall implements Function0 {

    public final int caseId;
    public final Object first;
    public final Object second;

    public DataStoreOrCoroutineCall(int i, Object obj, Object obj2) {

        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return DataStoreProvider.a((DataStoreKey) this.first, this.second);
            case 1:
                return com.braze.storage.m.a((Context) this.first, (com.braze.storage.m) this.second);
            default:
                // A new ClientCoroutine is built on every invoke, with null as its second
                // constructor argument.
                return h_2.a((dv.i0_2) this.first, null, new ClientCoroutine((LaunchArgument) this.second, null), 3);
        }
    }

}
