/*
 * Consumer that accepts a Unit and does nothing else; any other argument type throws
 * ClassCastException.
 */
package app.webx2;

import functions.Consumer2;

import kotlin.Unit;

public final class UnitCompletionConsumer implements Consumer2 {
  @Override
  public final void accept(Object param) {
     Unit unit = (Unit) param;
     Unit result = Unit.INSTANCE;
  }
}
