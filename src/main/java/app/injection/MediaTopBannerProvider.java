/*
 * Returns a new TopBanner on each get from the media title and description string resource ids;
 * the holder keeps one shared provider.
 */
package app.injection;

import com.lorretor.common.ui.R;
import com.lorretor.permissions.TopBanner;

import dagger.internal.Provider;

public final class MediaTopBannerProvider implements Provider<TopBanner> {
  @Override
  public final TopBanner get() {
    return new TopBanner(R.string.top_media_title, R.string.top_media_description);
  }

  public static final class MediaTopBannerHolder {
    public static final MediaTopBannerProvider INSTANCE = new MediaTopBannerProvider();
  }
}
