/*
 * Defers one of two jobs behind Callable, with the constructor storing untyped arguments that call
 * casts by kind; any IOException from the writing branch escapes call to its caller.
 */
package com.lorretor.crossplatform.common.plugin;

import com.lorretor.crossplatform.dto.HostPermissionsProto$PermissionSetState;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;

import reactive.Singles;

// Kind 0 checks host permissions; any other kind serializes a client report to bytes.
public final class SwitchableCallable implements Callable {
  public final int kind;

  public final Object first;

  public final Object second;

  public SwitchableCallable(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object call() throws IOException {
    switch (kind) {
      case 0: {
        HostPermissionsPlugin permissionStore = (HostPermissionsPlugin) first;
        HostPermissionsPlugin.Request.Permissions permission = (HostPermissionsPlugin.Request.Permissions) second;
        // The checker gets the negation of permissionsRequested, so false is passed as true and
        // true as false; a true answer maps to GRANTED and false to DENIED_FOREVER, so this branch
        // yields no other state.
        HostPermissionsProto$PermissionSetState state =
            permissionStore.permissionChecker.hasPermissions(permission.permissions, !permissionStore.permissionsRequested)
                ? HostPermissionsProto$PermissionSetState.GRANTED
                : HostPermissionsProto$PermissionSetState.DENIED_FOREVER;
        return Singles.just(state);
      }
      default: {
        io.sentry.z0_2 serializer = (io.sentry.z0_2) first;
        io.sentry.clientreport.b_2 crashReport = (io.sentry.clientreport.b_2) second;
        // Try-with-resources closes the writer chain and the byte stream whether the serializer
        // succeeds or throws.
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
             BufferedWriter bufferedWriter =
                 new BufferedWriter(
                     new OutputStreamWriter(outputStream, io.sentry.h5_2.d))) {
          serializer.e(crashReport, bufferedWriter);
          return outputStream.toByteArray();
        }
      }
    }
  }
}
