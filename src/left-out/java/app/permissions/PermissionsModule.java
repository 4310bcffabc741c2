/*
 * Holds a single ServiceBindingFactory reference passed in at construction and has no behaviour of
 * its own.
 */
package app.permissions;

import app.injection.ServiceBindingFactory;

public final class PermissionsModule {
  public final ServiceBindingFactory repository;

  public PermissionsModule(ServiceBindingFactory repository) {
    this.repository = repository;
  }
}
