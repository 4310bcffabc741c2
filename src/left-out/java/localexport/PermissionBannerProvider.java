/*
 * Builds a new LocalExportPermissionsHelper on each get call, as a Dagger provider. It combines a
 * permission requester, storage permissions, a local video URI mapper and a lazy top banner with
 * the device's Android API level. BrazeFactoryFunction0 kind 0 and HolderFactory both obtain the
 * helper through this class.
 */
package localexport;

import android.os.Build;

import com.lorretor.permissions.StoragePermissions;
import com.lorretor.permissions.TopBanner;
import component.ActivityComponentImpl;
import dagger.internal.Provider;
import permissionrequests.PermissionRequesterProvider;
import permissions.PermissionRequester;
import app.util.Lazy;
import app.feature.LocalVideoUriMapper;
import video.LocalVideoUriMapperProvider;

public final class PermissionBannerProvider implements Provider {
  public final Provider<PermissionRequester> permissionRequester;
  public final Provider<StoragePermissions> storagePermissions;
  public final Provider<LocalVideoUriMapper> localVideoUriMapper;
  public final Provider<Lazy<TopBanner>> lazyTopBanner;

  public PermissionBannerProvider(PermissionRequesterProvider provider2, Provider provider22, LocalVideoUriMapperProvider provider23, ActivityComponentImpl.LazyTopBannerProvider provider24) {
    this.permissionRequester = provider2;
    this.storagePermissions = provider22;
    this.localVideoUriMapper = provider23;
    this.lazyTopBanner = provider24;
  }

  @Override // dagger.internal.Provider
  public final Object get() {
    // Build.VERSION.SDK_INT is boxed into an Integer and read on each call rather than kept in a
    // field.
    return new LocalExportPermissionsHelper(this.permissionRequester.get(), this.storagePermissions.get(), this.localVideoUriMapper.get(), Integer.valueOf(Build.VERSION.SDK_INT), this.lazyTopBanner.get());
  }
}
