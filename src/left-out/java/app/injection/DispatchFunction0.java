/*
 * Packs a call and its two arguments into a Function0, so the work runs only when invoke is
 * called. The id set at construction picks the call, and first and second are cast to whatever
 * that call expects.
 */
package app.injection;

import android.content.Context;

import com.braze.support.WebContentUtils;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.actions.brazeactions.steps.StepData;

import com.lorretor.permissions.ui.PermissionsViewModel;

import database.UserOperationsDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs one of several deferred calls, chosen by id, on the two stored arguments.
public final class DispatchFunction0 implements Function0 {
  public final int id;

  public final Object first;

  public final Object second;

  public DispatchFunction0(int id, Object first, Object second) {
    this.id = id;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    switch (this.id) {
      case 0:
        return UserOperationsDatabase.create((Context) this.first, (String) this.second);
      case 1:
        // The fields are passed in swapped order, with second first, which matches how the
        // two-string constructor stores them.
        return WebContentUtils.a((String) this.second, (String) this.first);
      case 2:
        ((PermissionsViewModel) this.first).onPermissionsResult(true, (String[]) this.second);
        // The permissions callback gives no value, so Unit is returned to satisfy Function0.
        return Unit.INSTANCE;
      default:
        // Any id other than 0, 1 or 2 reaches this branch.
        return BrazeActionParser.b((BrazeActionParser.ActionType) this.first, (StepData) this.second);
    }
  }

  /**
   * Shortcut that fixes id to 1, the case that reads both fields as strings.
   */
  public DispatchFunction0(String second, String first) {
    this.id = 1;
    this.second = second;
    this.first = first;
  }
}
