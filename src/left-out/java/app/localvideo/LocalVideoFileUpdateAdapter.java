package app.localvideo;

import androidx.annotation.NonNull;

import v1.d_2;
import v1.j_2;

/**
 * The ninth parameter is the localId used in WHERE; ABORT makes a constraint conflict fail the
 * update.
 */
public final class LocalVideoFileUpdateAdapter extends d_2 {
    public LocalVideoFileUpdateAdapter(j_2 database) {
        super(database);
    }

    @Override
    @NonNull
    public final String c() {
        return "UPDATE OR ABORT `localVideoFile` SET `localId` = ?,`remoteId` = ?,`width` = ?,`height` = ?,`videoPath` = ?,`modifiedDate` = ?,`posterframePath` = ?,`durationUs` = ? WHERE `localId` = ?";
    }
}
