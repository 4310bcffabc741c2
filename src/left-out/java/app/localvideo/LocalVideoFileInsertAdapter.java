package app.localvideo;

import androidx.annotation.NonNull;

import v1.d_2;
import v1.j_2;

public final class LocalVideoFileInsertAdapter extends d_2 {
    public LocalVideoFileInsertAdapter(j_2 database) {
        super(database);
    }

    @Override
    @NonNull
    public final String c() {
        // REPLACE overwrites a row whose localId already exists instead of failing.
        return "INSERT OR REPLACE INTO `localVideoFile` (`localId`,`remoteId`,`width`,`height`,`videoPath`,`modifiedDate`,`posterframePath`,`durationUs`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(@NonNull b2.f_2 statement, @NonNull Object obj) {
        LocalVideoFile localVideoFile = (LocalVideoFile) obj;
        statement.t0(1, localVideoFile.localId);
        String str = localVideoFile.remoteId;
        if (str == null) {
            statement.d1(2);
        } else {
            statement.t0(2, str);
        }
        statement.N0(3, localVideoFile.width);
        statement.N0(4, localVideoFile.height);
        statement.t0(5, localVideoFile.videoPath);
        statement.t0(6, localVideoFile.modifiedDate);
        statement.t0(7, localVideoFile.posterframePath);
        Long l = localVideoFile.durationUs;
        if (l == null) {
            statement.d1(8);
        } else {
            statement.N0(8, l);
        }
    }
}
