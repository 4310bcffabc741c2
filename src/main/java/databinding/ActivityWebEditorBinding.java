package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.editor.feature.R;
import com.lorretor.crossplatform.editor.feature.views.StylusInkView;
import com.lorretor.crossplatform.ui.LogoLoaderView;
import com.lorretor.crossplatform.ui.views.OfflineLoaderView;

/**
 * The views of the web editor's layout (activity_web_editor) that EditorXV2Activity binds, written by hand as the
 * view-binding classes of the tree are. The spinner and emoji loaders are the logo loader, as on the web home.
 */
public final class ActivityWebEditorBinding {
  @NonNull public final FrameLayout root;
  @NonNull public final FrameLayout webviewContainer;
  @NonNull public final LogoLoaderView spinnerLoadingView;
  @NonNull public final LogoLoaderView emojiLoadingView;
  @NonNull public final OfflineLoaderView offlineLoadingView;
  @NonNull public final StylusInkView stylusInkView;

  private ActivityWebEditorBinding(@NonNull FrameLayout root, @NonNull FrameLayout webviewContainer,
      @NonNull LogoLoaderView spinnerLoadingView, @NonNull LogoLoaderView emojiLoadingView,
      @NonNull OfflineLoaderView offlineLoadingView, @NonNull StylusInkView stylusInkView) {
    this.root = root;
    this.webviewContainer = webviewContainer;
    this.spinnerLoadingView = spinnerLoadingView;
    this.emojiLoadingView = emojiLoadingView;
    this.offlineLoadingView = offlineLoadingView;
    this.stylusInkView = stylusInkView;
  }

  @NonNull
  public static ActivityWebEditorBinding bind(@NonNull View rootView) {
    return new ActivityWebEditorBinding((FrameLayout) rootView, rootView.findViewById(R.id.webview_container),
        rootView.findViewById(R.id.spinner_loading_view), rootView.findViewById(R.id.emoji_loading_view),
        rootView.findViewById(R.id.offline_loading_view), rootView.findViewById(R.id.stylus_ink_view));
  }
}
