/*
 * Immutable group of three buttons, named primary, secondary and tertiary, all fixed at
 * construction.
 */
package app.buttons;

import android.widget.Button;

import androidx.annotation.NonNull;

public final class ThreeButtons {
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final Button tertiaryButton;

    /**
     * The NonNull annotations only mark the contract; nothing here checks for null.
     */
    public ThreeButtons(@NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull Button tertiaryButton) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
    }
}
