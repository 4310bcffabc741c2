/*
 * Returns a new TopBanner from the notification title and description string ids; as a raw
 * Provider, get returns Object, which callers must cast.
 */
package app.injection;

import com.lorretor.common.ui.R;
import com.lorretor.permissions.TopBanner;

import dagger.internal.Provider;

public final class NotificationTopBannerProvider implements Provider {
  @Override
  public final Object get() {
    return new TopBanner(R.string.top_notification_title, R.string.top_notification_description);
  }

  public static final class NotificationTopBannerHolder {
    public static final NotificationTopBannerProvider INSTANCE = new NotificationTopBannerProvider();
  }
}
