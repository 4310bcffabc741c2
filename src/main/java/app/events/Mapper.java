/*
 * Single-method function from a value of one type to another.
 */
package app.events;

public interface Mapper<T, U> {

  U apply(T t);
}
