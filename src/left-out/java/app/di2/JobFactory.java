/*
 * Builds a LoginResult by passing the given sign-in export and device registration straight to its
 * constructor.
 */
package app.di2;

import device.DeviceRegistration;

import exporting.SingleExport;

public final class JobFactory implements LoginResult.Factory {
  @Override
  public final LoginResult create(SingleExport signIn, DeviceRegistration deviceRegistration) {
    return new LoginResult(signIn, deviceRegistration);
  }
}
