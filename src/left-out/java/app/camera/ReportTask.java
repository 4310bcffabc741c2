/*
 * Opens a media picker when called and returns Unit. A level above 1 launches the multiple-media
 * launcher with the level and the items, and any other level launches the images launcher with
 * only the items. For example, level 3 sends OpenMultipleMediaPickerRequest(3, items), while a
 * level of 1, 0 or less sends OpenMediaPickerRequest(items).
 */
package app.camera;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReportTask implements Callable {
    public final int level;
    public final MediaPickerContracts reporter;
    public final List items;

    public ReportTask(int level, MediaPickerContracts mediaPickerContracts, List items) {
        this.level = level;
        this.reporter = mediaPickerContracts;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.level;
        MediaPickerContracts mediaPickerContracts = this.reporter;
        List list = this.items;
        if (i > 1) {
            launcher.ResultLauncher mediaLauncher = mediaPickerContracts.pickMediaLauncher;
            // Each branch checks only the launcher it uses, so the other launcher may still be
            // null without an error.
            if (mediaLauncher == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            mediaLauncher.launch(new MediaPickerContracts.OpenMultipleMediaPickerRequest(i, list));
        } else {
            launcher.ResultLauncher imagesLauncher = mediaPickerContracts.pickImagesLauncher;
            if (imagesLauncher == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            imagesLauncher.launch(new MediaPickerContracts.OpenMediaPickerRequest(list));
        }
        return Unit.INSTANCE;
    }
}
