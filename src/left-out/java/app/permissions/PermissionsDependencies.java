package app.permissions;

import app.localization.LocalizedStringFormatter;

import inject.Provider2;

import permissions.PermissionRequester;

/**
 * Holds the providers that ViewFactory resolves each time it builds a snackbar handler.
 */
public final class PermissionsDependencies {
  public final Provider2<PermissionsSnackbarState> prompts;
  public final Provider2<PermissionRequester> devices;
  public final Provider2<LocalizedStringFormatter> clock;

  public PermissionsDependencies(
      Provider2 prompts,
      Provider2 devices,
      Provider2 clock) {
    this.prompts = prompts;
    this.devices = devices;
    this.clock = clock;
  }
}
