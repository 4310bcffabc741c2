/*
 * Supplies one of nine values chosen by caseId, most of them from no-argument statics on Braze
 * classes. caseId 3 probes the largest GL texture size, and the default returns a fixed tracking
 * location.
 */
package app.deferred;

import app.logging.TagLogTree;
import app.video.render.GlTextureSizeProbe;

import tracking.TrackingLocation;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.models.inappmessage.InAppMessageSlideup;
import com.braze.storage.FeatureFlagsDataStoreProvider;

import kotlin.jvm.functions.Function0;

public final class SupplierCall implements Function0 {

    public final int caseId;

    /**
     * This constructor always selects caseId 3, the texture-size probe.
     */
    public SupplierCall(GlTextureSizeProbe glTextureSizeProbe) {
        this.caseId = 3;
    }

    public SupplierCall(int i) {
        this.caseId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return FeatureFlagsDataStoreProvider.Companion.e();
            case 1:
                return Braze.m1();
            case 2:
                return BrazeUser.t();
            case 3: {
                cz.a_2.b_2 logTree = new TagLogTree("GLMaxTextureSize");
                Integer midStream = null;
                try {
                    midStream = GlTextureSizeProbe.queryMaxTextureSize();
                    // When the probe returns null without throwing, the log reads "max texture
                    // size is null" and the fallback below still applies.
                    logTree.e("max texture size is " + midStream);
                } catch (Throwable error) {
                    // Any Throwable, errors included, is logged and swallowed, so invoke still
                    // returns a size.
                    logTree.i(4, error, null);
                }
                // 8192 is used when the size could not be read
                return midStream != null ? midStream.intValue() : 8192;
            }
            case 4:
                return com.braze.managers.g0.i();
            case 5:
                return com.braze.managers.n.c();
            case 6:
                return com.braze.managers.z0.a();
            case 7:
                return InAppMessageSlideup.l();
            // caseId 8 and every other unmatched value return TrackingLocation.WEB_INVOICE.
            default:
                return TrackingLocation.WEB_INVOICE;
        }
    }

}
