/*
 * Builds a PermissionsViewModel on each get() call from nine injected sources plus two resource
 * IDs: the app name string and the round launcher icon. Values from the concrete factory types are
 * narrowed by casts to a String app name, a Boolean rationale flag, the denial prompts and the top
 * banner. Values from the typed providers pass through directly. Nothing is cached, so each call
 * yields a new view model with freshly resolved dependencies.
 */
package app.permissions;

import com.lorretor.app.editor.R;
import com.lorretor.permissions.PermissionsDenialPrompts;
import com.lorretor.permissions.StoragePermissions;
import com.lorretor.permissions.TopBanner;
import com.lorretor.permissions.ui.PermissionsViewModel;

import app.ixvifen.IxvifenHolder;
import app.injection.MixedBindingFactory;
import app.injection.PermissionsPromptProvider;
import app.injection.RetrofitRequestFactory;
import app.injection.TopBannerFactory;
import app.localization.LocalizedStringFormatter;

import dagger.internal.Provider;

import permissions.PermissionsResultManager;

import publish.ServiceFactory;

import resources.StringFormatterFactory;

public final class PermissionsUiProvider implements Provider {
  public final Provider<StoragePermissions> permissionChecker;
  public final RetrofitRequestFactory appName;
  /**
   * get() casts this factory's result to Boolean, so it must yield a Boolean or null. A null
   * passes the cast unchanged rather than becoming false.
   */
  public final MixedBindingFactory rationaleEnabled;
  public final PermissionsPromptProvider denialPrompts;
  public final TopBannerFactory topBanner;
  public final Provider<LocalizedStringFormatter> strings;
  public final Provider<PermissionsResultManager> resultManager;
  public final Provider<IxvifenHolder> ixvifenHolderProvider;
  public final Provider<PermissionsSnackbarState> snackbarState;

  /**
   * strings and ixvifenHolderProvider take concrete factory types but are stored as generic
   * Provider fields.
   */
  public PermissionsUiProvider(
      Provider permissionChecker,
      RetrofitRequestFactory appName,
      MixedBindingFactory rationaleEnabled,
      PermissionsPromptProvider denialPrompts,
      TopBannerFactory topBanner,
      StringFormatterFactory strings,
      Provider resultManager,
      ServiceFactory ixvifenHolderProvider,
      Provider snackbarState) {
    this.permissionChecker = permissionChecker;
    this.appName = appName;
    this.rationaleEnabled = rationaleEnabled;
    this.denialPrompts = denialPrompts;
    this.topBanner = topBanner;
    this.strings = strings;
    this.resultManager = resultManager;
    this.ixvifenHolderProvider = ixvifenHolderProvider;
    this.snackbarState = snackbarState;
  }

  @Override
  public final Object get() {
    // A factory that returns another type makes its cast throw ClassCastException at this call.
    // The two resource IDs are passed boxed via Integer.valueOf, after the injected values.
    return new PermissionsViewModel(
        permissionChecker.get(),
        (String) appName.get(),
        (Boolean) rationaleEnabled.get(),
        (PermissionsDenialPrompts) denialPrompts.get(),
        (TopBanner) topBanner.get(),
        strings.get(),
        resultManager.get(),
        ixvifenHolderProvider.get(),
        snackbarState.get(),
        Integer.valueOf(R.string.app_name),
        Integer.valueOf(R.mipmap.ic_launcher_round));
  }
}
