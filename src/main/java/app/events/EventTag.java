/*
 * Marker interface with a type parameter and no methods.
 */
package app.events;

public interface EventTag<T> {}
