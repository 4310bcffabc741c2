/*
 * Collects the views of the web home layout into final fields so callers reach them without
 * repeated lookups. The only way to get an instance is bind, which takes the already inflated
 * root, uses it as the root field and finds the container and the three loaders by id. The private
 * constructor only stores what bind passes in.
 */
package com.lorretor.crossplatform.home.feature.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.home.feature.R;
import com.lorretor.crossplatform.ui.LogoLoaderView;
import com.lorretor.crossplatform.ui.views.OfflineLoaderView;

/**
 * The views of the web home's layout (activity_web_home) that HomeXV2Activity binds, written by hand as the view-binding
 * classes of the tree are.
 */
public final class ActivityWebHomeBinding {
  @NonNull public final FrameLayout root;
  /**
   * The FrameLayout that holds the web content, found under the root by id.
   */
  @NonNull public final FrameLayout webviewContainer;
  @NonNull public final OfflineLoaderView offlineLoadingView;
  @NonNull public final LogoLoaderView staticLoadingView;
  /**
   * Same view type as staticLoadingView; the two are told apart only by their ids.
   */
  @NonNull public final LogoLoaderView staticLoadingViewSplash;

  private ActivityWebHomeBinding(@NonNull FrameLayout root, @NonNull FrameLayout webviewContainer,
      @NonNull OfflineLoaderView offlineLoadingView, @NonNull LogoLoaderView staticLoadingView,
      @NonNull LogoLoaderView staticLoadingViewSplash) {
    this.root = root;
    this.webviewContainer = webviewContainer;
    this.offlineLoadingView = offlineLoadingView;
    this.staticLoadingView = staticLoadingView;
    this.staticLoadingViewSplash = staticLoadingViewSplash;
  }

  @NonNull
  public static ActivityWebHomeBinding bind(@NonNull View rootView) {
    // The root is cast to FrameLayout, so a layout whose root is another view type throws
    // ClassCastException here. Each findViewById searches the root's subtree for one id.
    return new ActivityWebHomeBinding((FrameLayout) rootView, rootView.findViewById(R.id.webview_container),
        rootView.findViewById(R.id.offline_loading_view), rootView.findViewById(R.id.static_loading_view),
        rootView.findViewById(R.id.static_loading_view_splash));
  }
}
