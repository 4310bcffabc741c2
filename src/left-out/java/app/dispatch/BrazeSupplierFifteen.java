/*
 * Acts as a Kotlin Function0 whose behaviour is chosen once by an integer id. Each invoke
 * dispatches to the matching zero-argument static call and returns whatever it yields as Object.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.models.cards.Card;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

/**
 * Id picks one of eight static calls; ids outside 0 to 6 reach the default.
 */
public final class BrazeSupplierFifteen implements Function0 {
   public final int id;

   public BrazeSupplierFifteen(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      // A negative id, or one of 7 or more, matches no label and so lands on
      // DefaultInAppMessageViewWrapper.p().
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.o();
      case 1:
         return Braze.Companion.b();
      case 2:
         return BrazeConfigurationProvider.n();
      case 3:
         return com.braze.triggers.managers.a.a();
      case 4:
         return com.braze.events.a.e();
      case 5:
         return com.braze.models.p.c();
      case 6:
         return Card.h();
      default:
         return DefaultInAppMessageViewWrapper.p();
      }
   }
}
