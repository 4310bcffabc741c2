package app.localvideo;

import androidx.annotation.NonNull;

import v1.d_2;
import v1.j_2;

/**
 * Deletes by localId; the entity's localId is the only parameter.
 */
public final class LocalVideoFileDeleteAdapter extends d_2 {
    public LocalVideoFileDeleteAdapter(j_2 database) {
        super(database);
    }

    @Override
    @NonNull
    public final String c() {
        return "DELETE FROM `localVideoFile` WHERE `localId` = ?";
    }
}
