/*
 * Stores a kind code and two untyped arguments so that one of several calls can run later through
 * Function0; invoke casts the arguments to what the chosen branch needs.
 */
package com.lorretor.crossplatform.common.plugin;

import com.braze.Braze;

import emitters.CallbackSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import permissions.PermissionRequester;

// Shared Function0: kind selects which captured call runs.
public final class BrazeCallAdapter implements Function0 {
  public final int kind;

  public final Object first;

  public final Object second;

  public BrazeCallAdapter(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object invoke() {
    // Any kind other than 0, 1 or 2 takes the default branch; mismatched argument types fail with
    // ClassCastException here, not in the constructor.
    switch (kind) {
      case 0: {
        CallbackSource.CompletableEmitter emitter = (CallbackSource.CompletableEmitter) first;
        PermissionRequester requester = (PermissionRequester) second;
        // Success is signalled before the requester is reset.
        emitter.onSuccess(Boolean.TRUE);
        requester.reset();
        return Unit.INSTANCE;
      }
      case 1: {
        return Braze.V0((java.lang.String) first, (com.braze.models.outgoing.BrazeProperties) second);
      }
      case 2: {
        return Braze.N0((android.content.Intent) first, (com.braze.Braze) second);
      }
      default: {
        java.lang.String key = (java.lang.String) first;
        return com.braze.models.push.BrazeNotificationPayload.Companion.b((android.os.Bundle) second, key);
      }
    }
  }
}
