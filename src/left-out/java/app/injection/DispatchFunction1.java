/*
 * Defers one of four calls until invoke runs, chosen by the id given at construction. The stored
 * first and second fields are cast to the argument types of the chosen call, so a mismatched pair
 * fails only at invoke time with ClassCastException.
 */
package app.injection;

import android.content.Context;
import android.os.Bundle;

import com.braze.enums.DataStoreKey;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.storage.ServerConfigDataStoreProvider$Companion;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import storage.StorageFiles;

// Runs one of several deferred calls, chosen by id, on the two stored arguments.
public final class DispatchFunction1 implements Function0 {
  public final int id;

  public final Object first;

  public final Object second;

  public DispatchFunction1(int id, Object first, Object second) {
    this.id = id;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    switch (this.id) {
      case 0:
        return StorageFiles.resolve((Context) this.first, (String) this.second);
      case 1:
        return ServerConfigDataStoreProvider$Companion.f((DataStoreKey) this.first, (ArrayList) this.second);
      case 2:
        return com.braze.triggers.actions.g.a((com.braze.triggers.actions.g) this.first,
            (com.braze.triggers.events.b) this.second);
      // Any id other than 0, 1 or 2 lands here, reading first as a Bundle and second as a String.
      default: {
        String second = (String) this.second;
        return BrazeNotificationPayload.Companion.f((Bundle) this.first, second);
      }
    }
  }

  /**
   * Fixes id to 3, so invoke takes the default branch; the argument order here is the reverse of
   * the field order the call uses.
   */
  public DispatchFunction1(String second, Bundle first) {
    this.id = 3;
    this.second = second;
    this.first = first;
  }
}
