/*
 * Returns a new TopBanner on each get from the camera title and description string resource ids;
 * the holder keeps one shared provider.
 */
package app.injection;

import com.lorretor.common.ui.R;
import com.lorretor.permissions.TopBanner;

import dagger.internal.Provider;

public final class CameraTopBannerProvider implements Provider<TopBanner> {
  @Override
  public final TopBanner get() {
    return new TopBanner(R.string.top_camera_title, R.string.top_camera_description);
  }

  public static final class CameraTopBannerHolder {
    public static final CameraTopBannerProvider INSTANCE = new CameraTopBannerProvider();
  }
}
