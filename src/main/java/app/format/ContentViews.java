/*
 * Bundles view references supplied by the caller into final fields so they can be reached by name,
 * with no lookup, inflation or setup here. Every field is annotated @NonNull, so callers are
 * expected to pass real views for each slot.
 */
package app.format;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class ContentViews {

    @NonNull
    public final View root;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView image;
    @NonNull
    public final View divider;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final AppCompatTextView label;
    @NonNull
    public final View footer;

    public ContentViews(@NonNull View root, @NonNull FrameLayout frame, @NonNull ImageView image,
                        @NonNull ImageButton closeButton, @NonNull View divider, @NonNull ProgressBar progress,
                        @NonNull AppCompatTextView label, @NonNull View footer) {
        // Fields take the arguments directly, so the holder refers to the same view objects as the
        // caller.
        this.root = root;
        this.frame = frame;
        this.image = image;
        this.divider = divider;
        this.progress = progress;
        this.label = label;
        this.footer = footer;
    }
}
