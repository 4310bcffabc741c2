/*
 * Holds the three providers that ViewFactory reads each time it creates a
 * PermissionsSnackbarHandler. The field names do not describe what is supplied, so go by the
 * declared types.
 */
package app.permissions;

import app.localization.LocalizedStringFormatter;

import dagger.internal.Provider;

import permissions.PermissionRequester;

public final class PermissionsDependencies {
  public final Provider<PermissionsSnackbarState> prompts;
  public final Provider<PermissionRequester> devices;
  public final Provider<LocalizedStringFormatter> clock;

  public PermissionsDependencies(
      Provider prompts,
      Provider devices,
      Provider clock) {
    this.prompts = prompts;
    this.devices = devices;
    this.clock = clock;
  }
}
