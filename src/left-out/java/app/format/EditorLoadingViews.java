/*
 * Holds six view references passed to its constructor, one field per view, and does no lookup or
 * setup of its own. The fields are final, so swapping a view needs a new holder.
 */
package app.format;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretor.crossplatform.editor.feature.views.EditorXLoadingView;
import com.lorretor.crossplatform.editor.feature.views.StylusInkView;
import com.lorretor.crossplatform.ui.views.EmojiLoadingView;
import com.lorretor.crossplatform.ui.views.OfflineLoaderView;

public final class EditorLoadingViews {

    @NonNull
    public final EmojiLoadingView emojiLoader;

    @NonNull
    public final OfflineLoaderView offlineLoader;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final EditorXLoadingView editorLoader;

    @NonNull
    public final StylusInkView stylusView;

    @NonNull
    public final FrameLayout frame;

    public EditorLoadingViews(@NonNull EmojiLoadingView emojiLoaderView, @NonNull OfflineLoaderView offlineLoader,
                              @NonNull ConstraintLayout layout, @NonNull EditorXLoadingView editorLoader,
                              @NonNull StylusInkView stylusView, @NonNull FrameLayout frame) {
        this.emojiLoader = emojiLoaderView;
        this.offlineLoader = offlineLoader;
        this.layout = layout;
        this.editorLoader = editorLoader;
        this.stylusView = stylusView;
        this.frame = frame;
    }


}
