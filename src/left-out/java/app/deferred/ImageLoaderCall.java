/*
 * Defers one of three static calls on the stored String, chosen by caseId: two Braze helpers, or
 * DefaultBrazeImageLoader for any value other than 0 and 1.
 */
package app.deferred;

import com.braze.images.DefaultBrazeImageLoader;

import kotlin.jvm.functions.Function0;

public final class ImageLoaderCall implements Function0 {

    public final int caseId;
    public final String first;

    public ImageLoaderCall(String str,int i) {

        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.t_2.a(this.first);
            case 1:
                return com.braze.k0_2.a(this.first);
            default:
                return DefaultBrazeImageLoader.m(this.first);
        }
    }

}
