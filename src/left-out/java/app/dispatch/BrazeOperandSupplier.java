/*
 * Wraps one captured operand and an integer selector as a no-argument Kotlin function, so a call
 * can be deferred until invoke runs. The selector picks which routine receives the operand, and
 * each branch casts the operand to the type that routine expects. If the id and the operand's type
 * do not match, a ClassCastException is thrown at invoke time, not at construction.
 */
package app.dispatch;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.BrazeGeofence;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.actions.brazeactions.steps.StepData;
import com.lorretor.telriria.feature.AuthTabFlowActivity;
import app.inject.InstanceSource;
import app.system.PackageInfoLookup;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class BrazeOperandSupplier implements Function0 {
   public final Object value;
   public final int id;

   /**
    * Both fields are final, so an instance performs the same call on the same operand every time
    * it is invoked.
    */
   public BrazeOperandSupplier(Object value, int id) {
      this.id = id;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      int id = this.id;
      Object value = this.value;
      switch(id) {
      case 0:
         return BrazeNotificationUtils.F((BrazeNotificationPayload)value);
      case 1:
         // Resolves to the Context's package name, or to null when the lookup returns no package
         // info.
         PackageInfo info = PackageInfoLookup.getPackageInfo((Context)value);
         String packageName;
         if(info != null) {
            packageName = info.packageName;
         } else {
            packageName = null;
         }

         return packageName;
      case 2:
         return ((InstanceSource)value).get();
      case 3:
         return com.braze.triggers.managers.a.b((File)value);
      case 4:
         return StepData.a((StepData)value);
      case 5:
         return BrazeGeofenceManager.n((BrazeGeofence)value);
      case 6:
         return com.braze.managers.v0.a((com.braze.models.push.a)value);
      // Every id other than 0 through 6, negatives included, lands here and builds a view-model
      // factory bound to the operand, which must then be an AuthTabFlowActivity.
      default:
         int requestCode = AuthTabFlowActivity.requestCode;
         return new AuthTabFlowActivity.ActivityViewModelFactory((AuthTabFlowActivity)value);
      }
   }
}
