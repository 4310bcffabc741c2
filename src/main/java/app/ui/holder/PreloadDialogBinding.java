/*
 * Holds a dialog's two buttons and two text views, passed in ready to use, so callers reach them
 * through final fields.
 */
package app.ui.holder;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class PreloadDialogBinding {
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;

    /**
     * All four views are marked non-null and are stored as given; nothing else is set up here.
     */
    public PreloadDialogBinding(@NonNull Button positiveButton, @NonNull Button negativeButton, @NonNull TextView titleView, @NonNull TextView messageView) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
