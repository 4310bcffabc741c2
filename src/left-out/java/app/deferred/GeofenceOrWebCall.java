/*
 * Defers one of five actions on a single argument, chosen by caseId: a geofence storage helper, a
 * Braze static given a Braze instance, toggling a local video player, fetching a tracker from a
 * provider, or listing storage permissions to request.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.models.BrazeGeofence;
import com.lorretor.crossplatform.ui.views.video.LocalVideoPlayerView;
import com.lorretor.permissions.StoragePermissions;

import app.injection.CookiePreferencesProvider2;
import app.player.Player;

import gallery.tracking.GalleryRequestTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GeofenceOrWebCall implements Function0 {

    public final int caseId;
    public final Object first;

    public GeofenceOrWebCall(Object obj,int i) {

        this.caseId = i;
        this.first = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.j1_2.a((BrazeGeofence) this.first);
            case 1:
                return Braze.B((Braze) this.first);
            case 2:
                Player player = ((LocalVideoPlayerView) this.first).videoEngine;
                // A view without an engine is left alone, and Unit is still returned.
                if (player != null) {
                    if (player.isPlaying()) {
                        // A playing engine is stopped, and one that is not playing is started.
                        player.stop();
                    } else {
                        player.start();
                    }
                }
                return Unit.INSTANCE;
            case 3:
                // The provider result is cast on the spot, so a value of another type fails here
                // with ClassCastException.
                return (GalleryRequestTracker) ((CookiePreferencesProvider2) this.first).get();
            // For example, sdkVersion 29 gives a one-item list with the write permission, while 30
            // gives kotlin.collections.c0_2.a instead.
            default:
                // below API level 30 the write permission is still requested
                return ((StoragePermissions) this.first).sdkVersion < 30
                        ? kotlin.collections.k0_2.b("android.permission.WRITE_EXTERNAL_STORAGE")
                        : kotlin.collections.c0_2.a;
        }
    }

}
