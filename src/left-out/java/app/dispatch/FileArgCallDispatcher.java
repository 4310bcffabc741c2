/*
 * Runs one of six calls on an argument held by the instance, picking the call by a fixed index.
 * invoke casts the argument to the type that branch needs, and one branch builds a cache directory
 * instead of forwarding.
 */
package app.dispatch;

import androidx.core.app.NotificationManagerCompat;

import com.braze.push.BrazePushReceiver;
import com.lorretor.crossplatform.video.nve.NveAssetDownloader;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class FileArgCallDispatcher implements Function0 {
    /**
     * Typed as Object so one field can serve every branch; a value whose type does not match the
     * branch chosen by index fails with ClassCastException when invoke runs.
     */
    public final Object argument;
    public final int index;

    public FileArgCallDispatcher(Object obj, int i) {
        this.index = i;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazePushReceiver.Companion.d((NotificationManagerCompat) this.argument);
            case 1:
                return com.braze.requests.framework.b.a((com.braze.requests.framework.h) this.argument);
            case 2:
                return com.braze.storage.p.n((String) this.argument);
            case 3:
                return com.braze.triggers.actions.c.b((com.braze.triggers.actions.c) this.argument);
            case 4:
                NveAssetDownloader nveAssetDownloader = (NveAssetDownloader) this.argument;
                File file = new File(nveAssetDownloader.context.getCacheDir(), "nve_bundles");
                // The boolean from mkdirs is ignored, so the same File is returned whether the
                // directory was just created, already existed or could not be made.
                file.mkdirs();
                return file;
            default:
                return com.braze.triggers.managers.f.d((ArrayList) this.argument);
        }
    }
}
