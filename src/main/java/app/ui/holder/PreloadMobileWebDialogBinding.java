/*
 * Holds the confirm and cancel buttons and the header and body text views of a dialog, passed in
 * ready to use, for direct access.
 */
package app.ui.holder;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class PreloadMobileWebDialogBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView headerView;
    @NonNull
    public final TextView bodyView;

    /**
     * All four views are marked non-null and are stored as given; nothing else is set up here.
     */
    public PreloadMobileWebDialogBinding(@NonNull Button confirmButton, @NonNull Button cancelButton, @NonNull TextView headerView, @NonNull TextView bodyView) {
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.headerView = headerView;
        this.bodyView = bodyView;
    }
}
